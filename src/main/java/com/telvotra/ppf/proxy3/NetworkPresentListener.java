/*
 * Records that the network came up, then lets the proxy's current state react.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.services.connection.NetworkReadyMessage;

final class NetworkPresentListener implements EventHandler {
    private ProxyService proxy;
    
    NetworkPresentListener( final ProxyService proxy ) {
        this.proxy = proxy;
    }

    @Override
    public boolean handle(Event event) {
        AndroidLogger.getInstance().trace( ServiceType.APPLICATION, "NETON onNetworkPresent: currentstate = " + proxy.state);
        // Both flags are written before the state is called, so the state already sees
        // networkPresent as true; networkConnected takes the manager's isConnected() result.
        proxy.networkPresent = true;
        NetworkReadyMessage rnm = (NetworkReadyMessage) event;
        proxy.networkConnected = rnm.getManager().isConnected();
        return ((ServiceState ) proxy.state).onNetworkPresent();
    }
}
