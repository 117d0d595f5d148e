/*
 * Peer-picker handler that runs the PacketSender's datagram test against the chosen peer, or
 * against each peer for the "Send to All" item, then logs the result.
 */
package com.telvotra.ppftestapp;

import android.content.DialogInterface;

import com.telvotra.ppf.ConfigLoadException;

final class TestDatagramsListener implements DialogInterface.OnClickListener {
    private SyncSessionActivity activity;

    TestDatagramsListener(SyncSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String info;
        // Item 0 is "Send to All". The message stays "not performed" when peerNames is empty, and
        // a ConfigLoadException stops the loop at that peer.
        if (which == 0) {
            info = "Testing sending datagrams has not performed. ";
            try {
                for (int i = 0; i < this.activity.peerNames.length; i++) {
                    activity.pinger.sendDatagrams(activity.peerNames[i]);
                    info = "Test sending datagrams: OK";
                }
            } catch (ConfigLoadException e) {
                info = "Error in sending data: " + e.toString();
            }
        } else {
            try {
                // Other items are offset by one because showPeerPicker places "Send to All" first;
                // picking the second item (which is 1) targets peerNames[0].
                activity.pinger.sendDatagrams(activity.peerNames[which - 1]);
                info = "Test sending datagrams: OK";
            } catch (ConfigLoadException e) {
                info = "Error in sending datagrams: " + e.toString();
            }
        }
        activity.logger.log(info);
    }

}
