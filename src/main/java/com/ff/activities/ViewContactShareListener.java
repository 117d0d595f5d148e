/*
 * Share button handler that calls shareContact on ViewContactActivityV2.
 */
package com.ff.activities;

import android.view.View;

final class ViewContactShareListener implements View.OnClickListener {
    private ViewContactActivityV2 activity;

    ViewContactShareListener(ViewContactActivityV2 a) {
        activity = a;
    }

    @Override
    public final void onClick(View v_) {
        activity.shareContact();
    }
}
