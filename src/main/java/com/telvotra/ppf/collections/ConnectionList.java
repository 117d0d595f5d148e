/*
 * Raw Vector whose itemAt casts the element at an index to PacketRequest, throwing
 * ClassCastException if that element is another type.
 */
package com.telvotra.ppf.collections;

import com.telvotra.ppf.packet.connection.PacketRequest;

import java.util.Vector;

public final class ConnectionList
   extends Vector
{

   public final PacketRequest itemAt(int inIndex)
   {
      return (PacketRequest) get(inIndex);
   }
}
