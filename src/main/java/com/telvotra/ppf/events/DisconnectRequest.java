/*
 * ConnectionEvent asking TREX to disconnect the given connection id under DISCONNECT_FROM_SERVER,
 * carrying the requester and session id passed by the caller.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class DisconnectRequest
   extends ConnectionEvent
{
   public DisconnectRequest(Integer inConnectionId,
                            ServiceType inRequestedBy,
                            int inSessionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.DISCONNECT_FROM_SERVER,
                        ServiceType.TREX),
            inRequestedBy,
            inSessionId);
   }
}
