/*
 * Checked exception carrying only the given message text, with no cause.
 */
package com.telvotra.ppf.error;

public final class GeneralException extends Exception {

//---------------------------------------- Constructors //

  public GeneralException (String message) {
    super(message);
  }
}
