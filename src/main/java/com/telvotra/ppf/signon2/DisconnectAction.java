/*
 * Callback attached to the disconnect request. Instead of disconnecting inline, it starts a
 * DisconnectWaiter thread, which reads the connection field to disconnect later.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Callback;

final class DisconnectAction implements Callback
{
   final SessionConnection connection;

   DisconnectAction(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void onComplete()
   {
      final DisconnectWaiter waiter = new DisconnectWaiter(this);
      waiter.start();
   }
}
