/*
 * Background thread started by DisconnectAction. It sleeps 3000 ms (three seconds) and then
 * disconnects the connection. An interrupt only cuts the wait short and is logged; the disconnect
 * still runs.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class DisconnectWaiter extends Thread
{
   private DisconnectAction disconnectAction;

   DisconnectWaiter(DisconnectAction disconnectAction)
   {
      this.disconnectAction = disconnectAction;
   }

   @Override
   public final void run()
   {
      try
      {
         sleep(3000L);
      }
      catch (InterruptedException e)
      {
         AndroidLogger.getInstance().error(ServiceType.PROXY, "Sleep in wait of disconnection interrupted.");
      }

      disconnectAction.connection.disconnect();
   }
}
