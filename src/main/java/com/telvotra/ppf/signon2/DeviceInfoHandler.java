/*
 * State attached by DeviceInfoUpdateAction after a PeerAreaPacket is sent. Attaching it marks the
 * connection unsecured, without running the inherited attach step, until a device-info
 * confirmation switches to ConnectedHandler.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Connection;

public final class DeviceInfoHandler extends StateHandler
{
   public DeviceInfoHandler(Connection connection)
   {
      super(connection);
   }

   @Override
   public final void onAttach()
   {
      connection.setSecured(false);
   }

   @Override
   public final void onDeviceInfoUpdateConfirmation()
   {
      sessionConnection.setSpecialHandler(new ConnectedHandler(connection));
   }

}
