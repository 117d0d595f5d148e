/*
 * Peer-picker handler that sends the activity's 100000-byte longPayload over the session channel
 * to one peer or to all peers, then logs the outcome.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;

import com.telvotra.ppf.ConfigLoadException;

final class SendLongListener implements DialogInterface.OnClickListener {
    private SyncSessionActivity activity;

    SendLongListener(SyncSessionActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String info;
        // Item 0 is the "Send to All" entry that showPeerPicker puts first, so other items map to
        // peerNames[which - 1]; picking the third item (which is 2) sends to peerNames[1].
        if (which == 0) {
            // This stays the message when peerNames is empty; the first ConfigLoadException ends
            // the loop, and later peers get nothing.
            info = "Long data not sent.";
            try {
                for (int i=0; i<activity.peerNames.length; i++) {
                    activity.session.sendChannel(activity.peerNames[i], SyncSessionActivity.longPayload);
                    info = "Long data sent: OK";
                }
            } catch (ConfigLoadException e) {
                info = "Long data sent: " + e.toString();
            }
        } else {
            try {
                activity.session.sendChannel(activity.peerNames[which - 1], SyncSessionActivity.longPayload);
                info = "Long data sent: OK";
            } catch (ConfigLoadException e) {
                info = "Long data sent: " + e.toString();
            }
        }
        activity.logger.log(info);
    }
}
