/*
 * Sends an invite by email. It builds a SEND intent with the app name as subject and the invite
 * text as body, wraps it in a chooser with its own title, and hands it to the controller before
 * logging the event.
 */
package com.ff.activities;

import android.content.Intent;
import android.view.View;

import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;

final class InviteEmailClickListener implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        Intent intent = Intent.createChooser((new Intent("android.intent.action.SEND")).setType("message/rfc822").putExtra("android.intent.extra.SUBJECT", owner.activity.getString(R.string.app_name)).putExtra("android.intent.extra.TEXT", owner.activity.getString(R.string.textInviteFriend)), owner.activity.getString(R.string.invite_friends_choose_email_title));
        owner.startInviteActivity(intent);
        AnalyticsTracker.trackEvent(owner.activity, "Invite via Email");
    }

    private InviteFriendsController owner;

    InviteEmailClickListener(InviteFriendsController owner)
    {
        this.owner = owner;
    }
}
