/*
 * Peer-picker handler that sends testMessage as one datagram to the chosen peer or to every peer,
 * then logs the result.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;

import com.telvotra.ppf.ConfigLoadException;

final class SendShortListener implements DialogInterface.OnClickListener {
    private SyncSessionActivity activity;

    SendShortListener(SyncSessionActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String info = "";
        try {
            // One try covers both paths, so the OK message is set only when every send returns.
            // The bytes come from String.getBytes() in the platform default charset.
            if (which == 0) {
                for (int i=0; i<activity.peerNames.length; i++)
                    activity.session.sendDatagram(activity.peerNames[i], SyncSessionActivity.testMessage.getBytes());
            } else {
                activity.session.sendDatagram(activity.peerNames[which - 1], 
                        SyncSessionActivity.testMessage.getBytes());
            }
            info = "Short datagram send: OK";
        } catch (ConfigLoadException e) {
            info = "Short data send answer received with code: " + e.toString();
        }

        activity.logger.log(info);
    }
}
