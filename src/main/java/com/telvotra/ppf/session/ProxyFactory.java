/*
 * Sets up the shared connection for an app and returns it as a ConnectionApi.
 */
package com.telvotra.ppf.session;

import android.content.Context;

import com.telvotra.ppf.storage.LogContext;
import com.telvotra.ppf.ProxyLauncher;
import com.telvotra.ppf.ProxyState;
import com.telvotra.ppf.peer.AppId;

public final class ProxyFactory {
    private static McfSession instance = null;

    /**
     * Runs in this order: log context, launcher, a cleared ProxyState, then init on the instance
     * already built; if no ProxyConnection2 exists yet, init throws NullPointerException.
     */
    public static synchronized ConnectionApi create(AppId appId, Context context, ProxyListener connectionListener) {

        // set Android activity context
        LogContext.setContext(context);

        ProxyLauncher.start(context);

        ProxyState.getInstance().clear();

        ProxyConnection2 connectionImpl = ProxyConnection2.getInstance();
        connectionImpl.init(appId, connectionListener);

        return connectionImpl;
    }
}
