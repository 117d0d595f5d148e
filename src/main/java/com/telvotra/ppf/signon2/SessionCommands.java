/*
 * Connection base that holds the sign-on commands: a static rejecter used by the rejector
 * handlers, plus device-info request and disconnect commands that listeners reach by casting a
 * connection's base.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.packet.connection.ConnectionBase;
import com.telvotra.ppf.errors.ProtocolException;

public class SessionCommands extends ConnectionBase
{
   public SessionCommands(Connection connection)
   {
      super(connection);
      // The cast requires a SessionConnection; requestDeviceInfo uses this typed reference to send
      // the peer area.
      sessionConnection = (SessionConnection) connection;
   }

   public static void rejectPacket(Packet what) throws ProtocolException
   {
      // Throws on every call; the message embeds what.toString().
      throw new ProtocolException("Bad packet: " + what.toString());
   }

   public final void requestDeviceInfo()
   {
      sessionConnection.sendDeviceInfoRequest();
   }

   public final void disconnect()
   {
      connection.disconnect();
   }

   private SessionConnection sessionConnection;
}
