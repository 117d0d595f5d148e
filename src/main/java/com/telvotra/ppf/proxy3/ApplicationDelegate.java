/*
 * Passes each event to the proxy's current state through onMessage and returns that state's
 * answer.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class ApplicationDelegate implements EventHandler {
    private ProxyService proxy;
    
    ApplicationDelegate( final ProxyService proxy ) {
        this.proxy = proxy;
    }

    @Override
    public boolean handle(Event event) {
        // The cast requires proxy.state to hold a ServiceState.
        return((ServiceState) proxy.state).onMessage(event);
    }
}
