/*
 * Handler that ignores the event and returns false; ProxyService registers it for
 * AppEventType.inMcf.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class NoOpListener implements EventHandler {
    private ProxyService proxy;
    
    NoOpListener( final ProxyService proxy ) {
        this.proxy = proxy;
    }

    @Override
    public boolean handle(Event event) {
        return false;
    }
}
