/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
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
