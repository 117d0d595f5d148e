/*
 * Unchecked exception with a message, so methods that throw it need no throws clause.
 */
package com.telvotra.ppf.error;

public final class UnexpectedException extends RuntimeException {

//---------------------------------------- Constructors //

  public UnexpectedException (String message) {
    super(message);
  }
}
