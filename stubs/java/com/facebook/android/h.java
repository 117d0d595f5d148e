/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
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

  /** Restores the saved session and where its account's data is kept; true when it is valid. */
  public static boolean b(b session, Context context) {
    session.files = context.getFilesDir();
    SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    session.accessToken = prefs.getString("access_token", null);
    session.expires = prefs.getLong("expires_in", 0);
    return session.a();
  }
}
