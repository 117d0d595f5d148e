/*
 * Records that the network went away, then lets the proxy's current state react.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.services.connection.NetworkDisabledMessage;

final class NetworkAbsentListener implements EventHandler {
    private ProxyService proxy;
    
    NetworkAbsentListener( final ProxyService proxy ) {
        this.proxy = proxy;
    }

    @Override
    public boolean handle(Event event) {
        AndroidLogger.getInstance().trace( ServiceType.APPLICATION, "NETOFF onNetworkAbsent: currentstate = " + proxy.state);
        // Both flags are written before the state is called, so the state already sees
        // networkPresent as false; networkConnected takes the manager's isConnected() result.
        proxy.networkPresent = false;
        NetworkDisabledMessage ndm = (NetworkDisabledMessage) event;
        proxy.networkConnected = ndm.getManager().isConnected();
        return ((ServiceState)proxy.state).onNetworkAbsent();
    }
}
