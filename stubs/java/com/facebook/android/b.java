/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** A session: the application id and, once authorized, an access token with its expiry. */
public class b {
  static final String DIALOG_BASE = "https://m.facebook.com/dialog/";
  static final String REDIRECT = "fbconnect://success";
  /** Started by this action, FacebookActivity shows the page named by the "url" extra. */
  static final String ACTION_DIALOG = "com.facebook.android.DIALOG";

  final String appId;
  String accessToken;
  long expires;
  /** The app's files folder, which holds the signed-in account's Graph data (set on restore). */
  java.io.File files;

  public b(String appId) {
    this.appId = appId;
  }

  /** Whether the session holds an access token that has not expired. */
  public boolean a() {
    return accessToken != null && (expires == 0 || System.currentTimeMillis() < expires);
  }

  /** An intent that opens the named dialog (e.g. "stream.publish") with the given parameters. */
  public Intent a(String action, Bundle parameters) {
    Uri.Builder uri = Uri.parse(DIALOG_BASE + action).buildUpon()
        .appendQueryParameter("app_id", appId).appendQueryParameter("display", "touch")
        .appendQueryParameter("redirect_uri", REDIRECT);
    for (String key : parameters.keySet()) {
      uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
    }
    if (a()) {
      uri.appendQueryParameter("access_token", accessToken);
    }
    return new Intent(ACTION_DIALOG).putExtra("url", uri.build().toString());
  }

  /** An intent that asks for authorization with the given permissions. */
  public Intent a(String[] permissions) {
    return new Intent(ACTION_DIALOG).putExtra("url", Uri.parse(DIALOG_BASE + "oauth").buildUpon()
        .appendQueryParameter("client_id", appId)
        .appendQueryParameter("scope", android.text.TextUtils.join(",", permissions))
        .appendQueryParameter("type", "user_agent").appendQueryParameter("display", "touch")
        .appendQueryParameter("redirect_uri", REDIRECT).build().toString());
  }

  /** Takes the access token from an authorization result; throws r when it carries none. */
  public void a(Activity activity, Intent data) throws r {
    String token = data.getStringExtra("access_token");
    if (token == null) {
      String error = data.getStringExtra("error");
      throw new r(error != null ? error : "No access token");
    }
    accessToken = token;
    String expiresIn = data.getStringExtra("expires_in");
    expires = expiresIn == null || "0".equals(expiresIn) ? 0
        : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
  }
}
