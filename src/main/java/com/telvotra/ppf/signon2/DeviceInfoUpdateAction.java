/*
 * Callback passed with the PeerAreaPacket in sendDeviceInfoRequest; when run, it attaches
 * DeviceInfoHandler, which waits for the device-info confirmation.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Callback;

final class DeviceInfoUpdateAction implements Callback
{
   private SessionConnection connection;

   DeviceInfoUpdateAction(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void onComplete()
   {
      connection.setSpecialHandler(new DeviceInfoHandler(connection));
   }
}
