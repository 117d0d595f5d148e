/*
 * State that ServiceState.onStop installs. A later start event moves the service back to
 * WorkingState and sends STARTED, the same path ApplicationServiceState takes.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;

public final class ContactServiceState extends ServiceState {
    
    public ContactServiceState(Service2 handler) {
        super(handler);
    }

    @Override
    public final boolean onStart( final Event event ) {
        try {
            // WorkingState is built first. If its constructor throws ConfigLoadException, neither
            // setState nor send runs, the service stays in this state, and false is returned.
            handler.setState( new WorkingState( handler ) );
            handler.send( new Event( new EventId( ServiceEvent.STARTED, ServiceType.SYSTEM), ServiceType.APPLICATION,
                    0 ) );
            AndroidLogger.getInstance().trace(ServiceType.APPLICATION,
                    "Contact service change state Init->Work" );
            return true;
        } catch ( ConfigLoadException e ) {
            AndroidLogger.getInstance().error(ServiceType.APPLICATION,
                    "Contact service change state Init->Work" );
            return false;
        }
    }

}
