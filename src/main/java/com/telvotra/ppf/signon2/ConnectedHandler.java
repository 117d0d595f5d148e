/*
 * State entered after a sign-on, TLS or device-info confirmation. Attaching it marks the
 * connection secured before running the inherited attach step.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Connection;

public final class ConnectedHandler extends StateHandler
{
   public ConnectedHandler(Connection connection)
   {
      super(connection);
   }

   @Override
   public final void onAttach()
   {
      connection.setSecured(true);

      super.onAttach();
   }

}
