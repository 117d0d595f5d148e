/*
 * Picks the activity style from the app's current theme setting: value 1 selects the female style,
 * and every other value selects the male style.
 */
package com.ff.activities.widgets;

import android.app.Activity;

import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.settings.AppSettings;

/**
 * Theme Utils
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * @param gender theme
     * @return theme resource
     */
    public static int themeResourceFor(final int gender) {
        switch (gender) {
            case 1:
                return R.style.themeFemale;
            default:
                return R.style.themeMale;
        }
    }

    /**
     * Apply activity theme
     *
     * @param activity to apply
     */
    public static void applyTheme(final Activity activity) {
        // Reads the setting through the application's preferences and calls setTheme. On Android
        // this has effect only when called before the activity's views are created.
        final ContactApplication appContext = (ContactApplication) activity.getApplication();
        final AppSettings settings = appContext.getPreferences();
        final int gender = settings.getCurrentTheme();
        final int theme = themeResourceFor(gender);
        activity.setTheme(theme);
    }
}
