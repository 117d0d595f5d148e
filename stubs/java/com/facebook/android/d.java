/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Ends the dialog screen with its outcome: the values as an OK result, or the error; a sign-in
 * that Facebook.authorize waits for gets it too.
 */
final class d implements v {
  private final FacebookActivity activity;

  d(FacebookActivity activity) {
    this.activity = activity;
  }

  public void a(k outcome) {
    Object value = outcome.a();
    if (value != null) {
      Facebook.signedIn(value);
    }
    if (value instanceof Bundle) {
      activity.setResult(Activity.RESULT_OK, new Intent().putExtras((Bundle) value));
      activity.finish();
    } else if (value instanceof Exception) {
      activity.showError((Exception) value);
    }
  }
}
