/*
 * Shares the invite on Twitter by opening a VIEW intent on a share link built from the app site
 * and the invite text, then logs the event.
 */
package com.ff.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;

final class InviteTwitterClickListener implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        // Only spaces are turned into '+', so "Join us now" becomes "Join+us+now". The site string
        // is appended as it stands.
        Uri uri = Uri.parse((new StringBuilder()).append("http://www.twitter.com/share?url=").append(owner.activity.getString(R.string.applicationSite)).append("&text=").append(owner.activity.getString(R.string.textInviteFriends).replace(' ', '+')).toString());
        Intent intent = (new Intent("android.intent.action.VIEW")).setData(uri);
        owner.startInviteActivity(intent);
        AnalyticsTracker.trackEvent(owner.activity, "Invite via Twitter");
    }

    private InviteFriendsController owner;

    InviteTwitterClickListener(InviteFriendsController owner)
    {
        this.owner = owner;
    }
}
