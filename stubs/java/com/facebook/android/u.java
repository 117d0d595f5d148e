/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

/** Listener of one Graph request: the answer text or an error; a() cancels it. */
public abstract class u {
  volatile boolean cancelled;

  public abstract void a(String response);

  public abstract void a(Exception error);

  public void a() {
    cancelled = true;
  }
}
