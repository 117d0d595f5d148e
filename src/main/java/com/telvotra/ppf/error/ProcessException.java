/*
 * Checked exception carrying only the given message text, with no cause.
 */
package com.telvotra.ppf.error;

public final class ProcessException extends Exception {

//---------------------------------------- Constructors //

  public ProcessException (String message) {
    super(message);
  }
}
