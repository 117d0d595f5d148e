/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;

/** The session as the profile editor uses it: sign in and sign out. */
public class Facebook extends b {
  public Facebook(String appId) {
    super(appId);
  }

  /**
   * Signs in. With a valid session the listener completes at once; there is no sign-in service to
   * ask otherwise, so the listener gets an error.
   */
  public void authorize(Activity activity, String[] permissions, w listener) {
    if (a()) {
      listener.a(new android.os.Bundle());
    } else {
      listener.a(new r("Facebook sign-in is not available"));
    }
  }

  /** Signs out: forgets the access token. */
  public void a(Context context) {
    accessToken = null;
    expires = 0;
  }
}
