/*
 * Event asking TREX to open a connection to a host and port under CONNECT_TO_SERVER, sent by
 * whichever service the caller names as requester. Getters expose the target and also a protocol
 * version of 1 and flags of 0; these are field defaults that no constructor changes.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Event that carries a request to connect to some host.
 */
public final class ConnectRequest
   extends Event
{
   private String host;
   private short protocolVersion = 1;
   private int flags = 0;
   private int port;

   public ConnectRequest(String inHost,
                         int inPort,
                         ServiceType inRequestedBy,
                         int inSessionId)
   {
      super(new EventId(ProtocolCode.CONNECT_TO_SERVER,
                        ServiceType.TREX),
            inRequestedBy,
            inSessionId);
      host = inHost;
      port = inPort;
   }

   public final String getHost()
   {
      return host;
   }

   public final int getPort()
   {
      return port;
   }

   public final short getProtocolVersion()
   {
      return protocolVersion;
   }

   public final int getFlags()
   {
      return flags;
   }

}
