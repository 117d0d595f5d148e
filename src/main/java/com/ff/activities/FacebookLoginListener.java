/*
 * Implements w, and each of its four a callbacks ends with EditSelfContactActivity.runUiUpdate on
 * the stored activity. The m and r variants first pass the argument's message to i.a. The Bundle
 * variant first calls i.a() with no argument, and the no-argument variant only runs the update.
 */
package com.ff.activities;

import android.os.Bundle;

import com.facebook.android.i;
import com.facebook.android.m;
import com.facebook.android.r;
import com.facebook.android.w;

final class FacebookLoginListener implements w {
    private EditSelfContactActivity activity;

    FacebookLoginListener(EditSelfContactActivity activity_) {
        activity = activity_;

    }

    @Override
    public void a(m e) {

        i.a(e.getMessage());

        EditSelfContactActivity.runUiUpdate(activity);
    }

    @Override
    public void a(r e) {

        i.a(e.getMessage());

        EditSelfContactActivity.runUiUpdate(activity);
    }

    @Override
    public void a(Bundle values) {

        i.a();

        EditSelfContactActivity.runUiUpdate(activity);
    }

    @Override
    public void a() {

        EditSelfContactActivity.runUiUpdate(activity);
    }

}
