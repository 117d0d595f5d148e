package com.telvotra.ppf.collections;

import com.telvotra.ppf.packet.connection.PendingPacket;
import com.telvotra.ppf.util.RemovableMap;

/**
 * The HandlerMap maps an Integer key to a pending packet.
 * @see PendingPacket
 */
public final class HandlerMap
   extends RemovableMap
{
   /**
    * The cast throws ClassCastException when the stored value is not a PendingPacket.
    */
   public final PendingPacket lookup(Integer inRequestId)
   {
      return (PendingPacket) get(inRequestId);
   }
}
