/*
 * Handles the choice made in the avatar dialog by item index. Item 0 picks an image from a gallery
 * app, item 1 takes one with the camera, and item 2 clears the avatar. Each action that gets going
 * is also logged as an analytics event.
 */
package com.ff.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;

final class AvatarDialogClickListener implements DialogInterface.OnClickListener {

	private AbstractAvatarHandlingActivity activity;

	AvatarDialogClickListener(AbstractAvatarHandlingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        // Request code 0 matches the item index. Tracking comes after the start call, so if the
        // launch throws, no event is logged and only the toast appears.
        case 0:
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            try
            {
                activity.startActivityForResult(intent, 0);
                AnalyticsTracker.trackEvent(activity, "Open image from Gallery");
            }
            catch(Exception exception1) { Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.photo_dialog_error_no_gallery), Toast.LENGTH_SHORT).show(); }
            break;

        case 1:
            // Camera capture uses request code 1. If starting it throws, the user sees a short
            // toast instead.
            Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
            try
            {
                activity.startActivityForResult(intent1, 1);
                AnalyticsTracker.trackEvent(activity, "Get image camera");
            }
            catch(Exception exception) { Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.photo_dialog_error_no_camera), Toast.LENGTH_SHORT).show(); }
            break;

        case 2:
            // No activity is started for removal: onAvatarReady gets null in place of an image.
            activity.onAvatarReady(null);
            AnalyticsTracker.trackEvent(activity, "Remove image");
            break;
        }
	}

}
