/*
 * Event issued by TREX under CONNECTED for a connection id, the host and port it reached, and the
 * session that asked for it.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Event that indicates a successful connect to a server.
 */
public final class TcpConnectedEvent
   extends ConnectionEvent
{
   private String host;
   private int port;

   public TcpConnectedEvent(Integer inConnectionId,
                            String inHost,
                            int inPort,
                            int inSessionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.CONNECTED, ServiceType.TREX),
            ServiceType.TREX,
            inSessionId);
      host = inHost;
      port = inPort;
   }

   @Override
   public final String toString()
   {
      // The labels read m_host, m_port and m_connectionId, but the fields lack the m_ prefix, so
      // text searches in logs must use the labels.
      return "TcpConnectedEvent [m_host=" + host + ", m_port=" + port +
         ", m_connectionId=" + connectionId + "]";
   }
}
