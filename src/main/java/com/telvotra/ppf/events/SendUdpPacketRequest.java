/*
 * Event asking TREX to send a packet through the UDP connection with the given id, under
 * SEND_UDP_PACKET with session 0. The port is held as a signed short, so a caller narrowing port
 * 50000 stores and reads back -15536.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.Packet;

public final class SendUdpPacketRequest
   extends ConnectionEvent
{
   private Packet packet;
   private short port;

   public SendUdpPacketRequest(Packet inPacket,
                               short inPort,
                               Integer inConnectionId,
                               ServiceType inRequestedBy)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.SEND_UDP_PACKET,
                        ServiceType.TREX),
            inRequestedBy,
            0);

      packet = inPacket;
      port = inPort;
   }

   public final Packet getPacket()
   {
      return packet;
   }

   public final short getPort()
   {
      return port;
   }
}
