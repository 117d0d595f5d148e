/*
 * ConnectionEvent issued by TREX under CONNECTION_SECURED for one connection id; the session id is
 * always 0 because the constructor takes none.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Event that indicates a successful secure-connection.
 */
public final class ConnectionSecuredEvent
   extends ConnectionEvent
{
   public ConnectionSecuredEvent(Integer inConnectionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.CONNECTION_SECURED,
                        ServiceType.TREX),
            ServiceType.TREX,
            0);
   }
}
