/*
 * State installed by the SessionConnection constructor until handleConnect replaces it. It
 * overrides no confirmation, so every confirmation throws here.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Connection;

public final class InitialHandler extends StateHandler
{
   public InitialHandler(Connection connection)
   {
      super(connection);
   }

}
