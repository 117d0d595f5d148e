/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
 */
package com.facebook.android;

/** An error answer of the Graph service, with its type and code. */
public class FacebookError extends RuntimeException {
  private final String type;
  private final int code;

  public FacebookError(String message) {
    this(message, null, 0);
  }

  public FacebookError(String message, String type, int code) {
    super(message);
    this.type = type;
    this.code = code;
  }
}
