/*
 * Event asking TREX to create a UDP gate under CREATE_UDP_GATE. Unlike CreateTcpServerRequest, it
 * passes no reply target. Version 1, flags 0 and magic 20202 are fixed values read through
 * getters.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class CreateUdpGateRequest
   extends Event
{
   private short protocolVersion = 1;
   private int flags = 0;
   private int magic = 20202;

   public CreateUdpGateRequest(ServiceType inRequestedBy, int inSessionId)
   {
      super(new EventId(ProtocolCode.CREATE_UDP_GATE, ServiceType.TREX),
            inRequestedBy,
            inSessionId);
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
