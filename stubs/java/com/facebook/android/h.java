/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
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
