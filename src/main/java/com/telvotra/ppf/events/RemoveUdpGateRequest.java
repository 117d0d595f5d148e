/*
 * ConnectionEvent asking TREX to remove the UDP gate with the given id, with session 0 and TREX
 * set as reply target.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class RemoveUdpGateRequest
   extends ConnectionEvent
{
   public RemoveUdpGateRequest(Integer inConnectionId,
                               ServiceType inRequestedBy)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.REMOVE_UDP_GATE, ServiceType.TREX),
            inRequestedBy,
            ServiceType.TREX);

   }
}
