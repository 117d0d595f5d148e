/*
 * Event issued by TREX under TCP_PACKET_RECEIVED for a connection and session. It holds the
 * packet, the PacketHeader given as source, and a payload object. Only the packet and source have
 * getters.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;

public final class TcpPacketReceivedEvent
   extends ConnectionEvent
{

   private Packet packet;
   private PacketHeader source;
   private Object payload;

   public TcpPacketReceivedEvent(Integer inConnectionId,
                                 PacketHeader inSource,
                                 Packet inPacket,
                                 Object inPayload,
                                 int inSessionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.TCP_PACKET_RECEIVED, ServiceType.TREX),
            ServiceType.TREX,
            inSessionId);
      packet = inPacket;
      // source is a PacketHeader, not an address; getSource returns this same reference.
      source = inSource;
      payload = inPayload;
   }

   public final Packet getPacket()
   {
      return packet;
   }

   public final PacketHeader getSource()
   {
      return source;
   }
}
