/*
 * Peer-picker handler that runs the PacketSender's packet test against the chosen peer, or against
 * each peer for the "Send to All" item, then logs the result.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;

import com.telvotra.ppf.ConfigLoadException;

final class TestDataListener implements DialogInterface.OnClickListener {

    private SyncSessionActivity activity;

    TestDataListener(SyncSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String info;
        // Item 0 is "Send to All". The message stays "not performed" when peerNames is empty, and
        // a ConfigLoadException stops the loop at that peer.
        if (which == 0) {
            info = "Testing sending data has not performed. ";
            try {
                for (int i = 0; i < activity.peerNames.length; i++) {
                    activity.pinger.sendPackets(activity.peerNames[i]);
                    info = "Test sending data: OK";
                }
            } catch (ConfigLoadException e) {
                info = "Error in sending data: " + e.toString();
            }
        } else {
            try {
                // Other items are offset by one because showPeerPicker places "Send to All" first.
                activity.pinger.sendPackets(activity.peerNames[which - 1]);
                info = "Test sending data: OK";
            } catch (ConfigLoadException e) {
                info = "Error in sending data: " + e.toString();
            }
        }
        activity.logger.log(info);
    }
}
