/*
 * ConnectionEvent issued by TREX under UDP_LISTENER_CREATED, pairing the listener's connection id
 * with the session that requested it.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class UdpListenerCreatedEvent
   extends ConnectionEvent
{

   public UdpListenerCreatedEvent(Integer inConnectionId,
                                  int inSessionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.UDP_LISTENER_CREATED, ServiceType.TREX),
            ServiceType.TREX,
            inSessionId);
   }

}
