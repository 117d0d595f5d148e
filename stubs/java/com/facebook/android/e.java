/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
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
