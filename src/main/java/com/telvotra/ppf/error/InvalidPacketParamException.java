/*
 * PpfException whose message puts the parameter name and value in brackets, then appends the given
 * detail.
 */
package com.telvotra.ppf.error;

public final class InvalidPacketParamException extends PpfException {

//---------------------------------------- Constructors //

  public InvalidPacketParamException (String param, String value, String message) {
    super("Incorrect packet param ["+param+"], value ["+value+"]. "+message);
  }
}
