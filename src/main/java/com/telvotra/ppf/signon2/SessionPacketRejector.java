/*
 * Handler registered for KEEP_ALIVE packets. Each one is handed to SessionCommands.rejectPacket,
 * which throws a ProtocolException, so keep-alives are refused on this connection.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolException;

final class SessionPacketRejector implements PacketHandler
{
   private SessionConnection connection;

   SessionPacketRejector(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void handle(Packet what, PacketHeader headers, int processingHint) throws ProtocolException
   {
      SessionCommands.rejectPacket(what);
   }
}
