/*
 * Event issued by TREX under UDP_PACKET_RECEIVED with session 0. It carries the packet, its
 * PacketHeader as source and an Endpoint, and all three are exposed through getters.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;

public final class UdpPacketReceivedEvent
   extends ConnectionEvent
{
   private PacketHeader source;
   private Packet packet;
   private Endpoint endpoint;

   /**
    * Unlike TcpPacketReceivedEvent, the connection id is the last argument and no session id is
    * taken, so argument order differs between the two receive events.
    */
   public UdpPacketReceivedEvent(PacketHeader inSource,
                                 Packet inPacket,
                                 Endpoint inEndpoint,
                                 Integer inConnectionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.UDP_PACKET_RECEIVED, ServiceType.TREX),
            ServiceType.TREX,
            0);
      source = inSource;
      packet = inPacket;
      endpoint = inEndpoint;
   }

   public final PacketHeader getSource()
   {
      return source;
   }

   public final Packet getPacket()
   {
      return packet;
   }

   public final Endpoint getEndpoint()
   {
      return endpoint;
   }
}
