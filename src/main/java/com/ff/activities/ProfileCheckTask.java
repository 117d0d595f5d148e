/*
 * Sets the owner activity's tab icon to enabled only when location-based discovery is on and the
 * network type setting equals 0; any other combination shows it disabled.
 */
package com.ff.activities;

import com.a.prefs.Preferences;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;

final class ProfileCheckTask implements Runnable {

  private MainTabsEventListener owner;
  private Preferences checker;

  ProfileCheckTask(MainTabsEventListener owner, Preferences checker) {
    this.owner = owner;
    this.checker = checker;
  }

  @Override
  public final void run() {
    final boolean isEnabled =
        checker.getBoolean(CoreSettings.discoveryUseLocation)
            && checker.getInt(AppSettings.networkType) == 0;
    owner.activity.updateTabIcon(isEnabled);
  }
}
