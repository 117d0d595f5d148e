/*
 * Handles the result of a profile-picture request for EditSelfContactActivity. On success the
 * response text is taken as a URL, the bitmap is downloaded into the activity and readiness is
 * checked again; on failure an error is reported.
 */
package com.ff.activities;

import com.facebook.android.u;
import com.zentarel.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Facebook Picture callback
 */
public final class FacebookPictureCallback extends u {
    private EditSelfContactActivity activity;

    public FacebookPictureCallback(final EditSelfContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Exception e) {
        // Removes itself from the activity's pending requests first, on both the failure and the
        // success path.
        activity.pendingRequests.remove(this);
        EditSelfContactActivity.reportError(activity, 5, activity.getString(R.string.edit_contact_facebook_error_cant_get_picture) + e.getMessage());
    }

    @Override
    public void a(final String response) {
        activity.pendingRequests.remove(this);

        String profilePictureUrl = response;
        try {
            final URL url = new URL(profilePictureUrl);
            // Assigned before checkFacebookDataReady runs, so that check sees the new avatar.
            activity.avatarBitmap = EditSelfContactActivity.downloadBitmap(url);
            EditSelfContactActivity.checkFacebookDataReady(activity);
        } catch (MalformedURLException e) {
            EditSelfContactActivity.reportError(activity, 5, activity.getString(R.string.edit_contact_facebook_error_cant_get_picture) + e.getMessage());
        }
    }
}
