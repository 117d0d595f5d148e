/*
 * Event asking TREX to send a packet on a TCP connection under SEND_TCP_PACKET. The three
 * constructors add detail step by step: the shortest leaves channel 0 and no request id, the
 * second adds a request id, and the third also sets a channel and session id. The first two fix
 * the session at 0, and no constructor sets data, so getData returns null.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.Packet;

public final class SendTcpPacketRequest
   extends ConnectionEvent
{
   private Packet packet;
   private short channel;
   private Object data;
   /**
    * Null unless one of the longer constructors supplies it, so readers of getRequestId must
    * handle null.
    */
   private Integer requestId;

   public SendTcpPacketRequest(Integer inConnectionId,
                               Packet inPacket,
                               ServiceType inRequestedBy)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.SEND_TCP_PACKET, ServiceType.TREX),
            inRequestedBy,
            0);

      packet = inPacket;
      channel = 0;
      data = null;
      requestId = null;
   }

   /**
    * Same as the first constructor, but records the request id; channel and session stay 0.
    */
   public SendTcpPacketRequest(Integer inConnectionId,
                               Packet inPacket,
                               Integer inRequestId,
                               ServiceType inRequestedBy)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.SEND_TCP_PACKET, ServiceType.TREX),
            inRequestedBy,
            0);

      packet = inPacket;
      channel = 0;
      data = null;
      requestId = inRequestId;
   }

   /**
    * The only constructor that sets a channel other than 0 and a session other than 0.
    */
   public SendTcpPacketRequest(Integer inConnectionId,
                               Packet inPacket,
                               short inChannel,
                               Integer inRequestId,
                               ServiceType inRequestedBy,
                               int inSessionId)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.SEND_TCP_PACKET, ServiceType.TREX),
            inRequestedBy,
            inSessionId);

      packet = inPacket;
      channel = inChannel;
      data = null;
      requestId = inRequestId;
   }

   public final Packet getPacket()
   {
      return packet;
   }

   public final short getChannel()
   {
      return channel;
   }

   public final Object getData()
   {
      return data;
   }

   public final Integer getRequestId()
   {
      return requestId;
   }
}
