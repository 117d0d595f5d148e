/*
 * Wires the four invite buttons of an activity to their click listeners and handles the Facebook
 * branch of inviting. The constructor builds facebookSession from the currentFacebookId string and
 * passes it, with the application context, to h.b. postFacebookInvite starts the activity returned
 * by facebookSession.a for a stream.publish call that carries the invite text and the site link.
 * requestFacebookAuthorization starts authorization with request code 284903538, and the activity
 * must forward its results to onActivityResult, which completes the session and then posts the
 * invite.
 */
package com.ff.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.a.log.Logger;
import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;

public final class InviteFriendsController
{
	final Activity activity;
	final com.facebook.android.b facebookSession;

	/**
	 * These field initializers run before the constructor body, so each listener is handed the
	 * controller itself while activity and facebookSession are still unset.
	 */
	private final View.OnClickListener smsClickListener = new InviteSmsClickListener(this);
	private final View.OnClickListener emailClickListener = new InviteEmailClickListener(this);
	private final View.OnClickListener twitterClickListener = new InviteTwitterClickListener(this);
	private final View.OnClickListener facebookClickListener = new InviteToggleClickListener(this);

	public InviteFriendsController(final Activity activity)
	{
		this.activity = activity;

		this.facebookSession = new com.facebook.android.b(this.activity.getString(R.string.currentFacebookId));
		com.facebook.android.h.b(this.facebookSession, this.activity.getApplicationContext());

		((ImageButton)this.activity.findViewById(R.id.buttonInviteViaSMS)).setOnClickListener(this.smsClickListener);
		((ImageButton)this.activity.findViewById(R.id.buttonInviteViaEmail)).setOnClickListener(this.emailClickListener);
		((ImageButton)this.activity.findViewById(R.id.buttonInviteViaTwitter)).setOnClickListener(this.twitterClickListener);
		((ImageButton)this.activity.findViewById(R.id.buttonInviteViaFacebook)).setOnClickListener(this.facebookClickListener);
	}
	
	final void postFacebookInvite()
	{
		Bundle parameters = new Bundle();
		parameters.putString("message", this.activity.getString(R.string.textInviteFriends));
		parameters.putString("link", this.activity.getString(R.string.applicationSite));
		this.activity.startActivity(this.facebookSession.a("stream.publish", parameters));
		/* Track an event */
		AnalyticsTracker.trackEvent(this.activity, "Invite via Facebook");
	}
	
	/* Starts an invitation activity, logging failures */
	void startInviteActivity(final Intent intent)
	{
		// Launch failures, such as no app handling the intent, are logged here and not passed on
		// to the caller.
		try
		{
			this.activity.startActivity(intent);
		}
		catch (RuntimeException e)
		{
			Logger.error("InviteFriendsController", e);
		}
	}
	
	/* Requests Facebook authorization with the permissions needed for inviting */
	void requestFacebookAuthorization()
	{
		String[] permissions = {"publish_stream", "read_stream", "offline_access"};
		this.activity.startActivityForResult(this.facebookSession.a(permissions), 284903538);
	}
	
	public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Returns true for request code 284903538 even when data is null or authorization failed,
		// so the caller knows the result was consumed; any other code returns false.
		boolean result = false;
		if (requestCode == 284903538)
		{
			result = true;
			if (data != null)
			{
				String error = data.getStringExtra("error");
				if (resultCode == Activity.RESULT_OK)
				{
					try
					{
						this.facebookSession.a(this.activity, data);
						com.facebook.android.h.a(this.facebookSession, this.activity.getApplicationContext());
						postFacebookInvite();
						return result;
					}
					catch (com.facebook.android.r e)
					{
						// The exception message replaces the error extra, so the toast below shows
						// why completing the session failed.
						error = e.getMessage();
					}
				}
				if (error != null)
					Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
			}
		}
		return result;
	}
}
