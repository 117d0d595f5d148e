/*
 * Base class for the proxy service states. The network and message callbacks return false unless a
 * subclass overrides them, and every state stops the same way.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;

public abstract class ServiceState extends State {
    
    public ServiceState(Service2 handler) {
        super(handler);
    }
    public boolean onNetworkPresent() {
        return false;
    }

    public boolean onNetworkAbsent() {
        return false;
    }

    public boolean onMessage(Event event) {
        return false;
    }

    @Override
    public final boolean onStop( final Event event ) {
        // onStop is final, so every state stops by switching to ContactServiceState and sending
        // STOPPED. A later start then runs ContactServiceState.onStart.
        handler.setState( new ContactServiceState( handler ) );
        handler.send( new Event( new EventId( ServiceEvent.STOPPED, ServiceType.SYSTEM), ServiceType.APPLICATION,
                0 ) );
        AndroidLogger.getInstance().trace(ServiceType.APPLICATION,
                "Application service change state Init->Stop" );
        return true;
    }
}
