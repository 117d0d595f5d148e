/*
 * Base for connection-scoped error events: each subclass picks the event kind, and the constructor
 * always sets TREX as issuer and 0 as session, keeping a readable message.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.ServiceType;

public class ErrorEvent
   extends ConnectionEvent
{
   private String message;

   public ErrorEvent(String inMessage, Integer inConnectionId, EventKind inId)
   {
      super(inConnectionId,
            new EventId(inId, ServiceType.TREX),
            ServiceType.TREX,
            0);
      message = inMessage;
   }

   public final String getMessage()
   {
      return message;
   }
}
