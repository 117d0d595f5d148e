/*
 * ErrorEvent preset to UDP_LISTENER_RUNTIME_ERROR; unlike the create error, it keeps a listener
 * connection id.
 */
package com.telvotra.ppf.events;

public final class UdpListenerRuntimeErrorEvent
   extends ErrorEvent
{
   public UdpListenerRuntimeErrorEvent(String inMessage, Integer inConnectionId)
   {
      super(inMessage, inConnectionId, ProtocolCode.UDP_LISTENER_RUNTIME_ERROR);
   }
}
