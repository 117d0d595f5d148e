/*
 * MessageEvent under UDP_LISTENER_CREATE_ERROR, scoped by session only, with no connection id.
 */
package com.telvotra.ppf.events;

public final class UdpListenerCreateErrorEvent
   extends MessageEvent
{

   public UdpListenerCreateErrorEvent(String inMessage, int inSessionId)
   {
      super(inMessage, ProtocolCode.UDP_LISTENER_CREATE_ERROR, inSessionId);
   }
}
