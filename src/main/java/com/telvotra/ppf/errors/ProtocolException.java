/*
 * Checked base exception carrying only a message; the state and version exceptions extend it.
 */
package com.telvotra.ppf.errors;

public class ProtocolException
   extends Exception
{
   public ProtocolException(String inMessage)
   {
      super(inMessage);
   }
}
