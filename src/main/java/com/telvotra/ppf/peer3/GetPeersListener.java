/*
 * Traces each peers-info response as a count followed by the list of peers, then returns false.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.b.d.command.PeersInfoReceived;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

final class GetPeersListener implements EventHandler {
    private PeerService service;
    
    GetPeersListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle( final Event event ) {
        PeersInfoReceived peersInfoReceived = ( PeersInfoReceived ) event;
        StringBuilder sb = new StringBuilder();
        // Each peer is followed by a comma, so peers A and B log as "GetPeersResponse[2]: A,B,".
        // An empty array logs "[0]: " with nothing after it.
        for( int j = 0; j < peersInfoReceived.getPeers().length; j++ ) {
            sb.append(peersInfoReceived.getPeers()[j] + ",");
        }
        AndroidLogger.getInstance().trace(ServiceType.LISTENER, "GetPeersResponse[" + peersInfoReceived.getPeers().length + "]: " + sb.toString());
        return false;
    }
}
