/*
 * Base checked exception type, extended by InvalidPacketParamException, holding only a message.
 */
package com.telvotra.ppf.error;

public class PpfException extends Exception {

//---------------------------------------- Constructors //

  public PpfException (String message) {
    super(message);
  }
}
