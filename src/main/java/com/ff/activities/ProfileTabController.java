package com.ff.activities;

import com.ff.settings.CoreSettings;

/**
 * Applies the choices of the status and discovery dialogs of the profile tab: saves the settings
 * and starts or stops the daemon.
 */
final class ProfileTabController {
  private final ProfileTabActivity activity;

  ProfileTabController(ProfileTabActivity activity) {
    this.activity = activity;
  }

  /** A status (online, friends only, invisible) was chosen: the daemon runs, the status shows. */
  void refreshStatus() {
    if (!activity.settings.getBoolean(CoreSettings.daemonStartRequired)) {
      activity.app.startDaemon();
    }
    activity.app.saveConfig();
    activity.adapter.notifyDataSetChanged();
  }

  /** Offline was chosen: the daemon stops and is not started again until a status is chosen. */
  void handleExtraStatusOption() {
    activity.app.resetData(true, false);
    activity.app.saveConfig();
    activity.adapter.notifyDataSetChanged();
  }

  /** Discovery around the current location was chosen instead of a place on the map. */
  void refreshDiscoveryLocation() {
    activity.app.saveConfig();
  }
}
