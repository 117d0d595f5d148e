/*
 * Handler registered for PING_REQUEST packets. It accepts and discards them, so they neither throw
 * nor change the connection's state.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

final class NoOpListener implements PacketHandler
{
   private SessionConnection connection;

   NoOpListener(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void handle(Packet what, PacketHeader headers, int processingHint)
   {
   }
}
