/*
 * Callback queued with the ServiceTypesPacket in sendStartTlsRequest; when run, it attaches
 * StartTlsHandler, which waits for the TLS confirmation.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Callback;

final class StartTlsAction implements Callback
{
   private SessionConnection connection;

   StartTlsAction(SessionConnection connection)
   {
      this.connection = connection;
   }

   @Override
   public final void onComplete()
   {
      connection.setSpecialHandler(new StartTlsHandler(connection));
   }
}
