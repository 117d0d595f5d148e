/*
 * Adds a "Me" marker at the current location from the activity's locationProvider, choosing its
 * icon by the self contact's gender. When no location is known, nothing is added.
 */
package com.ff.activities;

import android.graphics.drawable.Drawable;

import com.a.location.GeoPoint2;
import com.zentarel.R;
import com.ff.activities.widgets.ContactOverlayItem;
import com.ff.profile.Profile;
import com.ff.utils.ProfileQuickAccess;
import com.google.android.maps.GeoPoint;

public final class SelfMarkerTask implements Runnable {
    private ContactsMapActivity activity;

    public SelfMarkerTask(ContactsMapActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        GeoPoint2 location = activity.locationProvider.getLocation();

        if (location != null) {
            // Degrees become integer microdegrees by truncation: longitude 2.5 gives 2500000.
            GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));

            // ContactsOverlay.onTap treats the name "Me" as the self marker and may open the self
            // editor.
            ContactOverlayItem overlayItem_ = new ContactOverlayItem(point, "Me", null, null);

            Profile profile_ = ProfileQuickAccess.findSelfContact();

            Drawable markerDrawable_ = null;

            // Gender 0 selects the male marker and 1 the female one; any other value selects the
            // marker without gender.
            switch (profile_.getGender()) {
                case 0:
                    markerDrawable_ = activity.getResources().getDrawable(R.drawable.map_marker_self_male_selector);
                    break;
                case 1:
                    markerDrawable_ = activity.getResources().getDrawable(R.drawable.map_marker_self_female_selector);
                    break;
                default:
                    markerDrawable_ = activity.getResources().getDrawable(R.drawable.map_marker_self_nogender_selector);
                    break;
            }

            overlayItem_.setMarker(markerDrawable_);

            // addItem rebinds the marker to bottom-centre bounds and adds the item on the UI
            // thread.
            activity.contactsOverlay.addItem(overlayItem_);
        }
    }
}
