/*
 * Adds a "Flag" marker at the peer discovery location stored in the preferences, if one is set;
 * otherwise nothing is added.
 */
package com.ff.activities;

import com.a.location.GeoPoint2;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.ContactOverlayItem;
import com.ff.settings.CoreSettings;
import com.google.android.maps.GeoPoint;

public final class FlagMarkerTask implements Runnable {
    private ContactsMapActivity activity;

    public FlagMarkerTask(ContactsMapActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        GeoPoint2 location = ContactApplication.getInstance().getPreferences().getLocation(CoreSettings.peerDiscoveryLocation);

        if (location != null) {
            // Degrees become integer microdegrees as GeoPoint needs, truncated by the int cast:
            // latitude 2.5 gives 2500000.
            GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));

            // ContactsOverlay.onTap checks the name "Flag" and does nothing when this marker is
            // tapped.
            ContactOverlayItem overlayItem_ = new ContactOverlayItem(point, "Flag", null, null);

            overlayItem_.setMarker(activity.getResources().getDrawable(R.drawable.map_marker_flag_selector));

            activity.contactsOverlay.addItem(overlayItem_);
        }
    }
}
