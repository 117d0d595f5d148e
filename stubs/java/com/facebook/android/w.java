/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
 */
package com.facebook.android;

import android.os.Bundle;

/** Listener of a sign-in dialog: error, dialog error, completion with values, or cancel. */
public interface w {
  void a(m error);

  void a(r error);

  void a(Bundle values);

  void a();
}
