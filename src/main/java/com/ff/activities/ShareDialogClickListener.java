/*
 * Acts on the Facebook options dialog of EditSelfContactActivity by item index.
 */
package com.ff.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zentarel.R;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {

	private EditSelfContactActivity activity;

	ShareDialogClickListener(EditSelfContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        default:
            break;

        case 0:
            // Appends the stored Facebook id to the facebookProfileUrlBase string and opens that
            // address in a viewer.
            Uri uri = Uri.parse((new StringBuilder()).append(activity.getResources()
                    .getString(R.string.facebookProfileUrlBase)).append(activity.contact.getFacebook()).toString());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
            break;

        case 2:
            // There is no break here. After loggingOut is set, control falls through to case 1, so
            // both items run authorizeFacebook.
            activity.loggingOut = true;

        case 1:
            EditSelfContactActivity.authorizeFacebook(activity);
            break;

        case 3:
            // Clearing the id and reloading the fields removes the Facebook link from the shown
            // form.
            activity.contact.setFacebook(null);
            activity.loadContactIntoFields();
            break;
        }
	}
}
