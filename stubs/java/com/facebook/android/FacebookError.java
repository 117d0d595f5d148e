/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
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
