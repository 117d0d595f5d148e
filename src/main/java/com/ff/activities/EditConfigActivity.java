/*
 * Builds the settings screen at run time from the app's options. Boolean options become check
 * boxes and all others become text fields, each keyed and titled by the option key. After the
 * screen is built, the advertising-dependent preferences are enabled or disabled according to the
 * network type.
 */
package com.ff.activities;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.a.prefs.Option;
import com.ff.analytics.AnalyticsTracker;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.zentarel.ContactApplication;

/**
 * Settings screen: one preference per option, keyed by the option's key. Changes go through
 * ConfigPreferenceChangeListener into the settings, which are saved when the screen pauses.
 */
public class EditConfigActivity extends PreferenceActivity {
  AppSettings preferences;
  private ContactApplication app;

  /** Network type 1 advertises nothing, so the visibility and discovery settings do not apply. */
  final void updateAdvertisingMode() {
    boolean advertising = preferences.getInt(AppSettings.networkType) != 1;
    Option[] dependent = {CoreSettings.userVisibilityDistance, CoreSettings.peerDiscoveryDistance,
        CoreSettings.discoveryUseLocation};
    for (Option option : dependent) {
      // findPreference returns null for a key that is not on the screen, so options that are
      // missing there are skipped.
      Preference preference = findPreference(option.key);
      if (preference != null) {
        preference.setEnabled(advertising);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = (ContactApplication) getApplication();
    preferences = app.getPreferences();
    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    ConfigPreferenceChangeListener listener = new ConfigPreferenceChangeListener(this);
    for (Option option : preferences.getOptions().getOptions()) {
      Preference preference;
      String value = preferences.getString(option);
      // Type 1 is a boolean option; every other type is edited as text.
      if (option.type == 1) {
        CheckBoxPreference box = new CheckBoxPreference(this);
        // Boolean.parseBoolean gives true only for "true" in any case, so null or other text
        // leaves the box unchecked.
        box.setChecked(Boolean.parseBoolean(value));
        preference = box;
      } else {
        EditTextPreference text = new EditTextPreference(this);
        text.setText(value);
        // The summary shows the current value under the title.
        text.setSummary(value);
        preference = text;
      }
      preference.setKey(option.key);
      preference.setTitle(option.key);
      // Not persistent, so the framework writes nothing to its own shared preferences; the
      // settings are saved through app.saveConfig on pause.
      preference.setPersistent(false);
      preference.setOnPreferenceChangeListener(listener);
      screen.addPreference(preference);
    }
    setPreferenceScreen(screen);
    // This must run after setPreferenceScreen, because findPreference looks keys up on the current
    // screen.
    updateAdvertisingMode();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackActivity(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    app.saveConfig();
    AnalyticsTracker.startDispatcher();
  }
}
