package com.telvotra.ppf.session;

import com.telvotra.ppf.peer.ConnectionType;

/**
 * Receives connection events; ProxyConnection2 delivers data and disconnect notices on its task
 * executor threads.
 */
public interface ProxyListener {
    void onStart();

    void onVisibilityChange(int visibilityRampIndex);

    /**
     * Called when the state of the direct or proxy network interfaces change
     *
     * @param connectionType specifies whether the proxy or direct connection has changed
     */
    void onNetworkStateChange(ConnectionType connectionType);

    void onDataReceived(String app, byte[] data);
}
