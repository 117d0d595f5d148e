/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result has handed in an access token. Graph requests are not made and
 * report errors, and Facebook.authorize, which has no page of its own here, reports an error.
 */
package com.facebook.android;

/** Shows the wait dialog while a page loads. */
final class e implements v {
  private final FacebookActivity activity;

  e(FacebookActivity activity) {
    this.activity = activity;
  }

  public void a(k loading) {
    if (Boolean.TRUE.equals(loading.a())) {
      activity.showDialog(125899845);
    } else if (Boolean.FALSE.equals(loading.a())) {
      activity.removeDialog(125899845);
    }
  }
}
