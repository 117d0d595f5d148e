/*
 * Traces each service discovery response as a count followed by the list of services, then returns
 * false.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.b.d.command.ServiceDiscoveryResponse;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

final class ServiceDiscoveryListener implements EventHandler {
    private PeerService service;
    
    ServiceDiscoveryListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle( final Event event ) {
        ServiceDiscoveryResponse discoveryResponse = ( ServiceDiscoveryResponse ) event;
        StringBuilder sb = new StringBuilder();
        // Each service is followed by a comma, so services A and B log as
        // "ServiceDiscoveryResponse[2]: A,B,". An empty array logs "[0]: " with nothing after it.
        for( int j = 0; j < discoveryResponse.getServices().length; j++ ) {
            sb.append(discoveryResponse.getServices()[j] + ",");
        }
        
        AndroidLogger.getInstance().trace(ServiceType.LISTENER, 
                "ServiceDiscoveryResponse[" + discoveryResponse.getServices().length + "]: " + sb.toString());
        return false;
    }
}
