/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
 */
package com.facebook.android;

/** An error answer of the Graph service; its type and code are not kept, since nothing reads them. */
public class FacebookError extends RuntimeException {

  public FacebookError(String message) {
    super(message);
  }

  public FacebookError(String message, String type, int code) {
    super(message);
  }
}
