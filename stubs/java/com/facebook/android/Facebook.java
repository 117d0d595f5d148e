/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The session as the profile editor uses it: sign in and sign out. */
public class Facebook extends b {
  /** The session whose authorize waits for the sign-in page, and the page's outcome. */
  private static Facebook signingIn;
  private Object outcome;

  public Facebook(String appId) {
    super(appId);
  }

  /**
   * Signs in. With a valid session the listener completes at once; otherwise the sign-in page is
   * shown (FacebookActivity) and, once the activity is back in front, the listener gets its
   * outcome: the values after the access token is taken, the error, or a cancel.
   */
  public void authorize(Activity activity, String[] permissions, final w listener) {
    if (a()) {
      listener.a(new Bundle());
      return;
    }
    signingIn = this;
    outcome = null;
    activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityPostResumed(Activity resumed) {
        resumed.unregisterActivityLifecycleCallbacks(this);
        tell(resumed, listener);
      }

      public void onActivityCreated(Activity a, Bundle state) {}
      public void onActivityStarted(Activity a) {}
      public void onActivityResumed(Activity a) {}
      public void onActivityPaused(Activity a) {}
      public void onActivityStopped(Activity a) {}
      public void onActivitySaveInstanceState(Activity a, Bundle state) {}
      public void onActivityDestroyed(Activity a) {}
    });
    activity.startActivity(a(permissions));
  }

  /** Keeps the sign-in page's outcome (its values or error) for the session waiting for it. */
  static void signedIn(Object pageOutcome) {
    if (signingIn != null) {
      signingIn.outcome = pageOutcome;
      signingIn = null;
    }
  }

  private void tell(Activity activity, w listener) {
    if (outcome instanceof m) {
      listener.a((m) outcome);
    } else if (outcome instanceof r) {
      listener.a((r) outcome);
    } else if (outcome == null) {
      listener.a();
    } else {
      try {
        a(activity, new Intent().putExtras((Bundle) outcome));
        listener.a((Bundle) outcome);
      } catch (r e) {
        listener.a(e);
      }
    }
  }

  /** Signs out: forgets the access token. */
  public void a(Context context) {
    accessToken = null;
    expires = 0;
  }
}
