/*
 * State entered by handleConnect after device info is sent. It keeps the connection unsecured and
 * moves to ConnectedHandler on sign-on confirmation.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Connection;

public final class SignonHandler extends StateHandler
{
   public SignonHandler(Connection connection)
   {
      super(connection);
   }

   @Override
   public final void onAttach()
   {
      connection.setSecured(false);
   }

   @Override
   public final void onSignonConfirmation()
   {
      sessionConnection.setSpecialHandler(new ConnectedHandler(connection));
   }

}
