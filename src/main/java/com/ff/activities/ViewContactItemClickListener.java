/*
 * Runs the primary action of the tapped list row. Every item in the activity's adapter must be a
 * ViewerItem for the cast to hold.
 */
package com.ff.activities;

import android.view.View;
import android.widget.AdapterView;

final class ViewContactItemClickListener implements AdapterView.OnItemClickListener {
    private ViewContactActivityV2 activity;

    ViewContactItemClickListener(ViewContactActivityV2 a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView parent_, View view_, int position_, long id_) {
        ViewerItem item = (ViewerItem) activity.adapter.getItem(position_);
        item.runPrimaryAction();
    }
}
