/*
 * Fans one incoming event out to the handlers that ProxyService.subscribe stored for it.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

import java.util.Vector;

final class EventDispatcher implements EventHandler {
    private ProxyService proxy;
    
    EventDispatcher(final ProxyService proxy) {
        this.proxy = proxy;
    }

    // Forwards the event to every handler subscribed to it through the proxy.
    @Override
    public boolean handle( final Event event) {
        // Null means nothing was ever stored under this key. A vector that unsubscribe has emptied
        // still produces true with no calls made.
        Vector subscribers = (Vector)proxy.subscribers.get( event );
        if ( subscribers != null ) {
            for (int i = 0; i < subscribers.size(); i++) {
                EventHandler subscriber = ( EventHandler ) subscribers.elementAt(i);
                // Each subscriber's own return value is ignored.
                subscriber.handle(event);
            }
            return true;
        }
        return false;
    }
}
