/*
 * ErrorEvent preset to TCP_SERVER_ERROR for the given server connection id.
 */
package com.telvotra.ppf.events;

public final class TcpServerErrorEvent
   extends ErrorEvent
{
   public TcpServerErrorEvent(String inMessage, Integer inConnectionId)
   {
      super(inMessage, inConnectionId, ProtocolCode.TCP_SERVER_ERROR);
   }
}
