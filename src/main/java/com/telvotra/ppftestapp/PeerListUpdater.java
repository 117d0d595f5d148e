/*
 * Runnable posted to the UI thread that appends a "Peers:" header and then one device id per line
 * from the activity's peers array. It reads that array when it runs, not when it is posted.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.peer.PeerInfo;

final class PeerListUpdater implements Runnable {
    private SyncSessionActivity activity;

    PeerListUpdater(SyncSessionActivity activity){
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.logView.append("\nPeers:" + "\n");
        PeerInfo[] peerList = activity.peers;
        int count = peerList.length;
        for (int i = 0; i < count; i++) {
            PeerInfo peer = peerList[i];
            activity.logView.append(peer.getDeviceId() + "\n");
        }
    }
}
