/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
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
