/*
 * Handles edits on the configuration preference screen. Each change is reported to analytics,
 * written into the activity's preference store under the option matching the preference key, and
 * shown as the summary of text preferences. A change to the network type setting also makes the
 * activity refresh its advertising mode.
 */
package com.ff.activities;

import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.a.log.Logger;
import com.a.prefs.Option;
import com.ff.analytics.AnalyticsTracker;
import com.ff.settings.AppSettings;

final class ConfigPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

  private EditConfigActivity activity;

  ConfigPreferenceChangeListener(EditConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference pref, Object newValue) {
    String key = pref.getKey();
    String valueStr = newValue.toString();
    AnalyticsTracker.trackEvent(activity, "Set " + key, valueStr, 0);
    try {
      Option option = activity.preferences.getOptions().getOption(key);
      activity.preferences.setString(option, valueStr);
      if (pref instanceof EditTextPreference) {
        pref.setSummary(valueStr);
      }
      if (key.equals(AppSettings.networkType.key)) {
        activity.updateAdvertisingMode();
      }
      return true;
    } catch (IllegalArgumentException re) {
      Logger.error("EditConfigActivity", re);
      // Show the error and don't change value for preferences
      Toast.makeText(activity, re.getMessage(), Toast.LENGTH_SHORT).show();
      // Returning false tells the preference framework to keep the previous value, so the screen
      // and the store stay in step.
      return false;
    }
  }
}
