package com.ff.activities;

import android.content.DialogInterface;

final class FacebookCancelListener implements DialogInterface.OnCancelListener
{
	/* Associated activity */
	private EditSelfContactActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	FacebookCancelListener(EditSelfContactActivity activity)
	{
		this.activity = activity;
	}
	
	/* 
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		// Each pending request gets a() before the list is emptied. Removing entries inside the
		// for-each loop would break the iteration.
		for (com.facebook.android.u request : this.activity.pendingRequests)
			request.a();
		this.activity.pendingRequests.clear();
		
		/* If session is available -- get another data */
		if (this.activity.facebookSession.a())
			EditSelfContactActivity.startFacebookLogout(this.activity);
	}
}
