package com.common.net;

import android.content.Context;

import com.core.net.PlatformNetwork;

/**
 * Tells whether the device has a network connection now.
 */
public final class ConnectivityChecker {

    private final PlatformNetwork network;

    public ConnectivityChecker(Context context) {
        this.network = new PlatformNetwork(context);
    }

    public boolean isNetworkAvailable() {
        return network.isSet();
    }
}
