/*
 * Handler for DEVICE_INFO_REQUEST packets. It reaches SessionCommands through the connection's
 * base and calls requestDeviceInfo, which sends a fresh PeerAreaPacket through
 * sendDeviceInfoRequest.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

final class DeviceInfoRequestListener implements PacketHandler
{
   private SessionConnection connection;

   DeviceInfoRequestListener(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void handle(Packet what, PacketHeader headers, int processingHint)
   {
      ((SessionCommands) connection.base).requestDeviceInfo();
   }
}
