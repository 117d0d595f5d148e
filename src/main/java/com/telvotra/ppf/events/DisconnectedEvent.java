/*
 * ConnectionEvent issued by TREX with session id 0 to report that a connection was dropped; the
 * reason string is stored, but no getter exposes it.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Event that signals that a connection was disconnected.
 */
public final class DisconnectedEvent
   extends ConnectionEvent
{
   private String reason;

   public DisconnectedEvent(Integer inConnectionId,
                            String inReason)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.DISCONNECTED, ServiceType.TREX),
            ServiceType.TREX,
            0);

      reason = inReason;
   }
}
