/*
 * Event asking TREX to create a TCP server, built with the four-argument Event constructor, which
 * also names TREX as the reply target. Protocol version 1, flags 0 and magic 10101 are fixed field
 * values that callers can only read through getters.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class CreateTcpServerRequest
   extends Event
{
   private short protocolVersion = 1;
   private int flags = 0;
   private int magic = 10101;

   public CreateTcpServerRequest(ServiceType inRequestedBy,
                                 int inSessionId)
   {
      super(new EventId(ProtocolCode.CREATE_TCP_SERVER,
                        ServiceType.TREX),
            inRequestedBy,
            inSessionId,
            ServiceType.TREX);
   }

   public final short getProtocolVersion()
   {
      return protocolVersion;
   }

   public final int getFlags()
   {
      return flags;
   }

   public final int getMagic()
   {
      return magic;
   }

}
