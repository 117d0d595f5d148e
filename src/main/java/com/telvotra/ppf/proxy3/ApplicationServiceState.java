/*
 * Starting state of ProxyService. A start event moves the service to WorkingState and sends a
 * STARTED system event.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;

public final class ApplicationServiceState extends ServiceState {
    
    public ApplicationServiceState(Service2 handler) {
        super(handler);
    }

    @Override
    public final boolean onStart( final Event event ) {
        try {
            // WorkingState is built before any other step. If its constructor throws
            // ConfigLoadException, setState and send are both skipped, the service keeps this
            // state, and onStart returns false.
            handler.setState( new WorkingState( handler ) );
            handler.send( new Event( new EventId( ServiceEvent.STARTED, ServiceType.SYSTEM), ServiceType.APPLICATION,
                    0 ) );
            AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Application service change state Init->Work" );
            return true;
        } catch ( ConfigLoadException e ) {
            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Exception in creation static session: " + e.toString() );
            return false;
        }
    }
}
