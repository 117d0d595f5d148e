/*
 * Event issued by TREX under PACKET_SENDING_ERROR for a session. Unlike ErrorEvent, it carries no
 * connection id, and its message has no getter.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class PacketSendingErrorEvent
   extends Event
{
   private String message;


   public PacketSendingErrorEvent(String inMessage,
                                  int inSessionId)
   {
      super(new EventId(ProtocolCode.PACKET_SENDING_ERROR,
                        ServiceType.TREX),
            ServiceType.TREX,
            inSessionId);

      message = inMessage;
   }

}
