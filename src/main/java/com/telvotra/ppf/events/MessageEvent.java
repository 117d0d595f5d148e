/*
 * Base for session-scoped events that carry only a text message. The caller picks the event kind,
 * TREX is always the issuer, and no connection id is kept.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.ServiceType;

/**
 * This event class carries a message of the given event kind.
 */
public class MessageEvent
   extends Event
{
   private String message;

   public MessageEvent(String inMessage,
                       EventKind inId,
                       int inSessionId)
   {
      super(new EventId(inId, ServiceType.TREX), ServiceType.TREX, inSessionId);
      message = inMessage;
   }

   public final String getMessage()
   {
      return message;
   }
}
