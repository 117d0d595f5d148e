/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in listeners and the calls that tell them. Sign-out listeners (t) declare nothing to be
 * told, so none is kept.
 */
public final class i {
  private static final List<p> authListeners = new ArrayList<p>();

  private i() {
  }

  public static synchronized void a(p listener) {
    authListeners.add(listener);
  }

  public static synchronized void b(p listener) {
    authListeners.remove(listener);
  }

  public static void a(t listener) {
  }

  public static void b(t listener) {
  }

  /** Tells the sign-in listeners that signing in succeeded. */
  public static void a() {
    for (p listener : snapshot()) {
      listener.a();
    }
  }

  /** Tells the sign-in listeners that signing in failed. */
  public static void a(String error) {
    for (p listener : snapshot()) {
      listener.a(error);
    }
  }

  private static synchronized List<p> snapshot() {
    return new ArrayList<p>(authListeners);
  }
}
