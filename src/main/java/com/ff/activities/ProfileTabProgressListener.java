package com.ff.activities;

import com.ff.activities.widgets.DistanceListener;

/**
 * Forwards updates to the Profile tab on the UI thread.
 * 
 */
final class ProfileTabProgressListener implements DistanceListener {
  final ProfileTabActivity activity;

  ProfileTabProgressListener(ProfileTabActivity activity) {
    this.activity = activity;
  }

  /**
   * The update may arrive off the UI thread, so it is posted with runOnUiThread.
   */
  @Override
  public final void onDistanceChanged(final int percentDone) {
    activity.runOnUiThread(new NotifyAdapterRunnable(this, percentDone));
  }
}
