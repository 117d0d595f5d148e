/*
 * State attached by StartTlsAction. Attaching it marks the connection unsecured; the TLS
 * confirmation secures the connection and then switches to ConnectedHandler.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Connection;

public final class StartTlsHandler extends StateHandler
{
   public StartTlsHandler(Connection connection)
   {
      super(connection);
   }

   @Override
   public final void onAttach()
   {
      connection.setSecured(false);
      super.onAttach();
   }

   @Override
   public final void onStartTlsConfirmation()
   {
      // secure() is called before ConnectedHandler attaches and sets the secured flag.
      connection.secure();

      sessionConnection.setSpecialHandler(new ConnectedHandler(connection));
   }

}
