/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
 */
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps a session's access token in the app's preferences. */
public final class h {
  private static final String NAME = "facebook-session";

  private h() {
  }

  /** Saves the session. */
  public static boolean a(b session, Context context) {
    return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        .putString("access_token", session.accessToken).putLong("expires_in", session.expires)
        .commit();
  }

  /** Restores the saved session; true when it is valid. */
  public static boolean b(b session, Context context) {
    SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    session.accessToken = prefs.getString("access_token", null);
    session.expires = prefs.getLong("expires_in", 0);
    return session.a();
  }
}
