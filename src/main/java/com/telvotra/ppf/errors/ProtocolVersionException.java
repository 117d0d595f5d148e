/*
 * Final ProtocolException subclass that only passes its message up to the base.
 */
package com.telvotra.ppf.errors;

public final class ProtocolVersionException
   extends ProtocolException
{

   public ProtocolVersionException(String inMessage)
   {
      super(inMessage);
   }

}
