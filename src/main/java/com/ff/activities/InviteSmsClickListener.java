/*
 * Opens the messaging app with the invite text preset. A VIEW intent typed vnd.android-dir/mms-sms
 * carries the text in the "sms_body" extra; the controller starts it and the event is logged.
 */
package com.ff.activities;

import android.content.Intent;
import android.view.View;

import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;

final class InviteSmsClickListener implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = (new Intent("android.intent.action.VIEW")).putExtra("sms_body", owner.activity.getString(R.string.textInviteFriend)).setType("vnd.android-dir/mms-sms");
        owner.startInviteActivity(intent);
        AnalyticsTracker.trackEvent(owner.activity, "Invite via SMS");
    }

    private InviteFriendsController owner;

    InviteSmsClickListener(InviteFriendsController owner)
    {
        this.owner = owner;
    }
}
