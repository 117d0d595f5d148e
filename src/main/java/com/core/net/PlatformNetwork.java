/*
 * Answers ConnectivityMonitor.isSet by asking Android's ConnectivityManager about the active
 * network on every call, keeping no state but the context.
 */
package com.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.network.ConnectivityMonitor;

/**
 * The platform's view of the network connection, asked on each call.
 */
public final class PlatformNetwork implements ConnectivityMonitor {

    private final Context context;

    public PlatformNetwork(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null when the service is not available; that counts as no
        // connection.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
