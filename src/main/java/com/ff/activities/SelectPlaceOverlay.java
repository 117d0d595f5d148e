/*
 * Map overlay showing one marker at the chosen location, or nothing while no location is set.
 */
package com.ff.activities;

import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

final class SelectPlaceOverlay extends ItemizedOverlay {

    private Location location;
    private SelectPlaceActivity activity;

    protected final OverlayItem createItem(int i)
    {
        return new OverlayItem(SelectPlaceActivity.locationToGeoPoint(location), null, null);
    }

    public final int size()
    {
        return location != null ? 1 : 0;
    }

    public SelectPlaceOverlay(SelectPlaceActivity activity, Drawable drawable)
    {
        // boundCenterBottom anchors the marker's bottom centre on the point. Calling populate()
        // before any location is set gives zero items.
        super(ItemizedOverlay.boundCenterBottom(drawable));
        this.activity = activity;
        populate();
    }

    public final void setLocation(Location location)
    {
        this.location = location;
        // populate() must follow every change so the overlay asks size() and createItem() again.
        populate();
    }
}
