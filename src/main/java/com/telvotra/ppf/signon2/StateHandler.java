/*
 * Base for the sign-on states. Each state is a ConnectionBase on the same connection, and the
 * three confirmation callbacks throw ProtocolVersionException, named after the callback, unless a
 * subclass overrides them. A confirmation that arrives in the wrong state therefore fails.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.packet.connection.ConnectionBase;
import com.telvotra.ppf.errors.ProtocolVersionException;

public class StateHandler extends ConnectionBase
{
   public StateHandler(Connection connection)
   {
      super(connection);
      // The cast requires a SessionConnection; subclasses use it to switch state.
      sessionConnection = (SessionConnection) connection;
   }

   public void onSignonConfirmation() throws ProtocolVersionException
   {
      throw new ProtocolVersionException("onSignonConfirmation");
   }

   public void onStartTlsConfirmation() throws ProtocolVersionException
   {
      throw new ProtocolVersionException("onStartTlsConfirmation");
   }

   public void onDeviceInfoUpdateConfirmation() throws ProtocolVersionException
   {
      throw new ProtocolVersionException("onDeviceInfoUpdateConfirmation");
   }

   protected final SessionConnection sessionConnection;
}
