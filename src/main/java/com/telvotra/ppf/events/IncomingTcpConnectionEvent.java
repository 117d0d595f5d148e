/*
 * Event issued by TREX under NEW_TCP_INCOMING_CONNECTION with session 0. It pairs the new
 * connection id with the listener id and Endpoint given by the caller, and both are exposed
 * through getters.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class IncomingTcpConnectionEvent
   extends ConnectionEvent
{
   /**
    * Id of the listener, kept apart from the inherited connectionId, which belongs to the new
    * connection.
    */
   private Integer listenerId;
   private Endpoint endpoint;

   public IncomingTcpConnectionEvent(Integer inConnectionId,
                                     Endpoint inEndpoint,
                                     Integer inListenerId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.NEW_TCP_INCOMING_CONNECTION, ServiceType.TREX),
            ServiceType.TREX,
            0);
      listenerId = inListenerId;
      endpoint = inEndpoint;
   }

   public final Integer getListenerId()
   {
      return listenerId;
   }

   public final Endpoint getEndpoint()
   {
      return endpoint;
   }
}
