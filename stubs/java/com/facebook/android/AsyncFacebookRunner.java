/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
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
