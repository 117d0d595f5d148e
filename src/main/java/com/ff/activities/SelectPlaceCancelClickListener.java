/*
 * Cancel button of SelectPlaceActivity: reports RESULT_CANCELED with no data and closes the
 * screen.
 */
package com.ff.activities;

import android.app.Activity;
import android.view.View;

final class SelectPlaceCancelClickListener implements View.OnClickListener {
    private SelectPlaceActivity activity;

    SelectPlaceCancelClickListener(SelectPlaceActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v_) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
