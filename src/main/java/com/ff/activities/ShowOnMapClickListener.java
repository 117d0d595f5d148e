/*
 * Click listener for the contact viewer's header button; it passes the click to
 * ViewContactActivityV2.showOnMap with its activity.
 */
package com.ff.activities;

import android.view.View;

/**
 * Header button: shows the contact on the map.
 */
final class ShowOnMapClickListener implements View.OnClickListener {
    private final ViewContactActivityV2 activity;

    ShowOnMapClickListener(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ViewContactActivityV2.showOnMap(activity);
    }
}
