/*
 * ConnectionEvent asking TREX to remove the TCP server with the given id. It uses the reply-target
 * constructor, so the session is 0 and TREX is also set as reply target.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class RemoveTcpServerRequest
   extends ConnectionEvent
{

   public RemoveTcpServerRequest(Integer inConnectionId,
                                 ServiceType inRequestedBy)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.REMOVE_TCP_SERVER, ServiceType.TREX),
            inRequestedBy,
            ServiceType.TREX);
   }
}
