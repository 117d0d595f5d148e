/*
 * Checked exception whose message puts a fixed "Connection not found" text before the given value.
 */
package com.telvotra.ppf.error;

public final class ConnectionNotFoundException extends Exception {

//---------------------------------------- Constructors //

  public ConnectionNotFoundException (String value) {
    super("Connection not found: "+value);
  }
}
