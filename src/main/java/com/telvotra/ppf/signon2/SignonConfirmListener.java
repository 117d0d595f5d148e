/*
 * Handler for SIGNON_CONFIRMATION packets that calls onSignonConfirmation on the current state. Of
 * the states here, only SignonHandler overrides it and moves to ConnectedHandler; other states
 * throw ProtocolVersionException.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;

final class SignonConfirmListener implements PacketHandler
{
   private SessionConnection connection;

   SignonConfirmListener(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void handle(Packet what, PacketHeader headers, int processingHint) throws ProtocolVersionException
   {
      connection.specialHandler.onSignonConfirmation();
   }
}
