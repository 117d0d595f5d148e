/*
 * Event issued by TREX under CONNECT_FAILED for the session that tried to connect. It records the
 * host, port and reason of the failed attempt, but no getter exposes them.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ConnectFailedEvent
   extends Event
{
   private String host;
   private int port;
   private String reason;

   public ConnectFailedEvent(String inHost,
                             int inPort,
                             String inReason,
                             int inSessionId)
   {
      super(new EventId(ProtocolCode.CONNECT_FAILED, ServiceType.TREX),
            ServiceType.TREX,
            inSessionId);

      host = inHost;
      port = inPort;
      reason = inReason;

   }
}
