/*
 * Handler that SessionConnection registers for PEERS_INFO_REQUEST packets. On any such packet it
 * casts the connection's base to SessionCommands and disconnects through it, without reading the
 * packet.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

final class CloseListener implements PacketHandler
{
   private SessionConnection connection;

   CloseListener(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void handle(Packet what, PacketHeader headers, int processingHint)
   {
      ((SessionCommands) connection.base).disconnect();
   }
}
