/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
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
