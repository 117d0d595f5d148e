/*
 * Final ProtocolException subclass that only passes its message up to the base.
 */
package com.telvotra.ppf.errors;

public final class ProtocolStateException
   extends ProtocolException
{
   public ProtocolStateException(String inMessage)
   {
      super(inMessage);
   }

}
