/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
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
