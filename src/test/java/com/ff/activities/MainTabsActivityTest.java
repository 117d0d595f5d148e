/*
 * Starts MainTabsActivity under Robolectric and checks its first-start behaviour: four tabs, the
 * tab at index 2 selected, the firstStart setting cleared, and the settings menu item opening
 * EditConfigActivity.
 */
package com.ff.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ff.settings.CoreSettings;
import com.zentarel.ContactApplication;
import com.zentarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainTabsActivityTest {

    @Test
    public void showsFourTabsAndOpensTheStatusTabOnFirstStart() {
        // The daemon's threads would outlive the test.
        ContactApplication.getInstance().getPreferences().setBoolean(CoreSettings.daemonStartRequired, false);
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class).setup().get();

        assertEquals(4, tabs.getTabHost().getTabWidget().getTabCount());
        // On a first start the tab at index 2 is selected.
        assertEquals(2, tabs.getTabHost().getCurrentTab());
        // Setup clears firstStart, so later starts skip this first-start selection.
        assertFalse(ContactApplication.getInstance().getPreferences().getBoolean(CoreSettings.firstStart));

        tabs.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemSettings));
        Intent next = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(EditConfigActivity.class.getName(), next.getComponent().getClassName());
    }
}
