/*
 * Click handler that runs executePrimaryAction on ViewContactActivityV2.
 */
package com.ff.activities;

import android.view.View;

final class ViewContactActionListener implements View.OnClickListener {
    private ViewContactActivityV2 activity;

    ViewContactActionListener(ViewContactActivityV2 a) {
        activity = a;
    }

    @Override
    public final void onClick(View v_) {
        activity.executePrimaryAction();
    }
}
