/*
 * Confirm button of SelectPlaceActivity: returns the selected location to the caller with
 * RESULT_OK, as latitude and longitude double extras.
 */
package com.ff.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.zentarel.R;

final class SelectPlaceConfirmClickListener implements View.OnClickListener {
    private SelectPlaceActivity activity;

    SelectPlaceConfirmClickListener(SelectPlaceActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v_) {
        Location l = activity.selectedLocation;
        // Without a selection, the screen stays open and a long toast asks the user to tap the
        // map.
        if (l != null) {
            activity.setResult(Activity.RESULT_OK,
                    new Intent()
                    .putExtra("latitude", l.getLatitude())
                    .putExtra("longitude", l.getLongitude()));
            activity.finish();
        } else {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.select_place_tap_on_map),
                    Toast.LENGTH_LONG
                    ).show();
        }
    }
}
