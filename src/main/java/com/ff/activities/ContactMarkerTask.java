/*
 * Refreshes the map marker of one contact; ContactsMapDataListener queues it on the taskQueue. If
 * the contact is shown on the map, it may recenter the map and then updates the marker. If the
 * contact is no longer shown after the update, it schedules a map refresh.
 */
package com.ff.activities;

import com.a.location.GeoPoint2;
import com.ff.profile.Profile;

public final class ContactMarkerTask implements Runnable {
    private ContactsMapActivity mapActivity;
    private Profile			contact;

    public ContactMarkerTask(ContactsMapActivity mapActivity_, Profile contact_) {
        mapActivity = mapActivity_;
        contact = contact_;
    }

    @Override
    public final void run() {
        if (contact != null) {
            if (mapActivity.isShownOnMap(contact)) {
                // Only the focused profile recenters the map, and only when its peer has a known
                // location.
                if (contact.getProfileId().equals(mapActivity.focusedProfileId)) {
                    GeoPoint2 location_ = contact.getPeer().getLocation();
                    if (location_ != null) {
                        mapActivity.centerMap(location_);
                    }
                }

                mapActivity.updateMarker(contact);

                // Checked again after updateMarker. A refresh task keyed by profile id is posted
                // when the contact is no longer shown.
                if (!mapActivity.isShownOnMap(contact)) {
                    mapActivity.taskQueue.post(new ContactsMapRefreshTask(mapActivity, contact.getProfileId()));
                }
            }
        }
    }
}
