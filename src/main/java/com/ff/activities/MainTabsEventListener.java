/*
 * Preference applier for MainTabsActivity. When the changed option's key is that of
 * CoreSettings.discoveryUseLocation or AppSettings.networkType, it posts a ProfileCheckTask with
 * the current preferences to the UI thread. Other options are ignored.
 */
package com.ff.activities;

import com.a.prefs.Option;
import com.a.prefs.PreferenceApplier;
import com.a.prefs.Preferences;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;

final class MainTabsEventListener implements PreferenceApplier
{

    public final void apply(Preferences preferences, Option option, String s)
    {
        if(option.key.equals(CoreSettings.discoveryUseLocation.key) || option.key.equals(AppSettings.networkType.key))
            activity.runOnUiThread(new ProfileCheckTask(this, preferences));
    }

    final MainTabsActivity activity;

    MainTabsEventListener(MainTabsActivity activity)
    {
        this.activity = activity;
    }
}
