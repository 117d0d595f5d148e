/*
 * Map overlay holding contact, self and flag markers. items is the list the ItemizedOverlay base
 * reads through size and createItem, and the accesses here lock on the list itself; itemsByKey
 * sits beside it. Changes are handed to tasks run on the UI thread through addItem and reload.
 * onTap routes a tapped marker by its name.
 */
package com.ff.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.ff.activities.widgets.ContactOverlayItem;
import com.ff.analytics.AnalyticsTracker;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;

final class ContactsOverlay extends ItemizedOverlay {
    ArrayList<ContactOverlayItem> items = new ArrayList<ContactOverlayItem>();
    HashMap<String, ContactOverlayItem> itemsByKey = new HashMap<String, ContactOverlayItem>();
    final ContactsMapActivity mapActivity;

    public ContactsOverlay(ContactsMapActivity mapActivity_, Drawable defaultMarker_) {
        // boundCenterBottom anchors the default marker at its bottom centre, so the pin tip sits
        // on the location.
        super(boundCenterBottom(defaultMarker_));

        mapActivity = mapActivity_;

        // -1 means no item is focused. populate then reads size and createItem over the still
        // empty list, so the overlay starts with zero items.
        setLastFocusedIndex(-1);
        populate();
    }

    private ContactOverlayItem itemAt(int i_) {
        synchronized (items) {
            return (ContactOverlayItem) items.get(i_);
        }
    }

    // Give the helper tasks of this package access to the protected overlay methods.
    final void resetFocus() {
        setLastFocusedIndex(-1);
    }

    final void repopulate() {
        populate();
    }

    public final void reload() {
        mapActivity.runOnUiThread(new OverlayReloadTask(this));
    }

    public final void addItem(ContactOverlayItem item) {         
        
        // Custom markers get the same bottom-centre bounds as the default one. Items without a
        // state-0 marker keep the overlay default.
        if(item.getMarker(0) != null) {
            item.setMarker(boundCenterBottom(item.getMarker(0)));
        }
       
        // The list change itself is deferred to ContactUpdateRunnable on the UI thread.
        mapActivity.runOnUiThread(new ContactUpdateRunnable(this, item));
    }

    @Override
    protected final OverlayItem createItem(int i_) {
        return itemAt(i_);
    }

    @Override
    protected final boolean onTap(int i_) {
        ContactOverlayItem tapItem = null;

        synchronized (items) {
            tapItem = (ContactOverlayItem) items.get(i_);
        }

        if (tapItem != null) {
            // The names "Me" and "Flag" mark the self and flag markers. Any other named item
            // starts a ContactSyncRunnable and logs a "Popup info" event.
            if (tapItem.getName() != null && !tapItem.getName().equals("Me") && !tapItem.getName().equals("Flag")) {
                mapActivity.runOnUiThread(new ContactSyncRunnable(this, tapItem));
                AnalyticsTracker.trackEvent(mapActivity, "Popup info");
            } else if ("Me".equals(tapItem.getName()) && mapActivity.focusedProfileId == null) {
                mapActivity.startActivity(new Intent(mapActivity, EditSelfContactActivity.class));
            }
        }
        // Returning true marks every tap as handled, including those that did nothing.
        return true;
    }

    @Override
    public final int size() {
        synchronized (items) {
            return items.size();
        }
    }
}
