/*
 * ConnectionEvent issued by TREX under TCP_SERVER_CREATED, pairing the server's connection id with
 * the requesting session.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class TcpServerCreatedEvent
   extends ConnectionEvent
{

   public TcpServerCreatedEvent(Integer inConnectionId,
                                int inSessionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.TCP_SERVER_CREATED, ServiceType.TREX),
            ServiceType.TREX,
            inSessionId);
   }
}
