/*
 * MessageEvent under TCP_SERVER_CREATE_ERROR, scoped by session only, with no connection id.
 */
package com.telvotra.ppf.events;

public final class TcpServerCreateErrorEvent
   extends MessageEvent
{
   public TcpServerCreateErrorEvent(String inMessage, int inSessionId)
   {
      super(inMessage, ProtocolCode.TCP_SERVER_CREATE_ERROR, inSessionId);
   }
}
