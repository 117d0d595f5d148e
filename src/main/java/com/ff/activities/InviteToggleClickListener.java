/*
 * When owner.facebookSession.a() returns false, authorization is requested; otherwise the invite
 * is posted right away.
 */
package com.ff.activities;

import android.view.View;

final class InviteToggleClickListener implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if(!owner.facebookSession.a())
            owner.requestFacebookAuthorization();
        else
            owner.postFacebookInvite();
    }

    private InviteFriendsController owner;

    InviteToggleClickListener(InviteFriendsController owner)
    {
        this.owner = owner;
    }
}
