/*
 * Application-side proxy service that keeps a table from event ids to subscriber vectors and
 * routes network status and proxy data events to its current state. subscribe registers the shared
 * EventDispatcher for an id and appends the handler to that id's vector, and EventDispatcher later
 * fans events out along that vector. The state starts as ApplicationServiceState, and the
 * delegates and network listeners call whichever ServiceState is current at the time.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.app.events.AppEventType;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.services.connection.ConnServEvent;

import java.util.Hashtable;
import java.util.Vector;

public final class ProxyService extends DispatchService {
    /**
     * A single EventDispatcher, created once in the constructor and registered for every
     * subscribed id.
     */
    private EventHandler eventDispatcher;
    /**
     * Raw Hashtable from EventId to a Vector of EventHandler. It is package-private because
     * EventDispatcher reads it directly.
     */
    Hashtable subscribers;
    /**
     * Written only by the network listeners, so both flags stay false until the first network
     * event arrives.
     */
    boolean networkPresent = false;
    boolean networkConnected = false;
    private String proxyUrl = "THIS IS NO URL!";

    public ProxyService( final Dispatcher dispatcher ) {
        super( dispatcher, ServiceType.APPLICATION );

        subscribers = new Hashtable();
        eventDispatcher = new EventDispatcher( this );
        // The state is assigned directly, before any handler is registered.
        state = new ApplicationServiceState( this );

        addHandler(new EventId(AppEventType.inMcf, ServiceType.APPLICATION  ),       new NoOpListener( this ));
        // Channel data goes to ApplicationDelegate and datagrams go to ContactDelegate, but both
        // delegates simply call onMessage on the current state.
        addHandler(new EventId(ProxyOpcode.datReceivedViaChannel, ServiceType.PROXY    ),       new ApplicationDelegate( this ));
        addHandler(new EventId(ProxyOpcode.datagramReceived, ServiceType.PROXY    ),       new ContactDelegate( this ));
        addHandler(new EventId(ConnServEvent.NETWORK_READY, ServiceType.CONNECTION ), new NetworkPresentListener( this ));
        addHandler(new EventId(ConnServEvent.NETWORK_DISABLED, ServiceType.CONNECTION ), new NetworkAbsentListener(this ));
    }

    public final void subscribe( final EventId eventId, final EventHandler eventHandler) {
        AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Subscribe proxy to event: " + eventId );

        // The dispatcher is registered again on every call, even when this id already has
        // subscribers.
        addHandler(eventId, eventDispatcher );
        Vector subscribers = ( Vector ) this.subscribers.get(eventId );
        // The first subscriber for an id creates its vector, and later ones are appended.
        // Subscribing the same handler twice therefore makes it receive each event twice.
        if ( subscribers == null ) {
            subscribers = new Vector();
            subscribers.addElement( eventHandler );
            this.subscribers.put( eventId, subscribers );
        } else {
            subscribers.addElement( eventHandler );
        }
    }

    public final void unsubscribe( final EventId eventId, final EventHandler eventHandler) {
        AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Unsubscribe proxy from event: " + eventId );
        Vector subscribers = ( Vector ) this.subscribers.get( eventId );
        if ( subscribers != null ) {
            // removeElement drops only the first matching entry, and a vector left empty stays in
            // the table.
            subscribers.removeElement( eventHandler );
        }
    }

    public final boolean isNetworkPresent() {
        return networkPresent;
    }

    public final boolean isNetworkConnected() {
        return networkConnected;
    }
}
