/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;

/** Runs Graph requests off the calling thread and hands the answer to a listener. */
public class AsyncFacebookRunner {
  private final Facebook session;

  public AsyncFacebookRunner(Facebook session) {
    this.session = session;
  }

  /** Without the Graph service every request fails; a cancelled listener hears nothing. */
  public void request(final String graphPath, Bundle parameters, final u listener) {
    new Thread("Facebook request " + graphPath) {
      @Override
      public void run() {
        if (!listener.cancelled) {
          listener.a(new IOException(session.a() ? "Facebook is not reachable: " + graphPath
              : "Not signed in to Facebook"));
        }
      }
    }.start();
  }
}
