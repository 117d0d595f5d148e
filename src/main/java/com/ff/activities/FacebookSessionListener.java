/*
 * Handles both callbacks of com.facebook.android.p for the contact edit activity. a() passes the
 * activity's session to h.a and then requests the Facebook id, while a(String) shows a short toast
 * of the failure message with the error appended.
 */
package com.ff.activities;

import android.widget.Toast;

import com.zentarel.R;

public final class FacebookSessionListener implements com.facebook.android.p
{
	private EditSelfContactActivity activity;

	public FacebookSessionListener(final EditSelfContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void a()
	{
		com.facebook.android.h.a(this.activity.facebookSession, this.activity);
		EditSelfContactActivity.requestFacebookId(this.activity);
	}

	@Override
	public final void a(final String error)
	{
		Toast.makeText(this.activity,
			this.activity.getString(R.string.edit_contact_facebook_authentication_failed) + error,
			Toast.LENGTH_SHORT).show();
	}
}
