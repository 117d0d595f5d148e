/*
 * ErrorEvent preset to the CONNECTION_ERROR code for a given connection id.
 */
package com.telvotra.ppf.events;

public final class ConnectionErrorEvent
   extends ErrorEvent
{
   public ConnectionErrorEvent(Integer inConnectionId, String inMessage)
   {
      super(inMessage, inConnectionId, ProtocolCode.CONNECTION_ERROR);
   }
}
