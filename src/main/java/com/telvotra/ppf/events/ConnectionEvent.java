package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * This class can be used as a base-class for events that concern a connection
 * and thus have a connectionId associated with them.
 */
public class ConnectionEvent
   extends Event
{

   /**
    * Final and set once by each constructor; it is null whenever a caller passes null.
    */
   protected final Integer connectionId;

   /**
    * Issued-by form: the caller supplies the session id.
    */
   public ConnectionEvent(Integer inConnectionId,
                          EventId inEventId,
                          ServiceType inIssuedBy,
                          int inSessionId)
   {
      super(inEventId, inIssuedBy, inSessionId);
      connectionId = inConnectionId;
   }

   /**
    * Request form: the session id is always 0, and the fourth argument is the reply target.
    */
   public ConnectionEvent(Integer inConnectionId,
                          EventId inEventId,
                          ServiceType inRequestedBy,
                          ServiceType inReplyTo)
   {
      super(inEventId, inRequestedBy, 0, inReplyTo);
      connectionId = inConnectionId;
   }

   public final Integer getConnectionId()
   {
      return connectionId;
   }
}
