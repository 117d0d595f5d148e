/*
 * Drives CheckLicenseActivity under Robolectric. With no licence mark the activity shows its
 * agreement dialog; the tests press Agree or Disagree and check the stored mark, whether the
 * activity finishes and which activity is started next. When the mark is already present, no
 * dialog appears and the next screen depends on whether an own profile is stored.
 */
package com.ff.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.core.storage.LicenseStorage;
import com.core.storage.LicenseStore;
import com.ff.profile.Profile;
import com.zentarel.ContactApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's licence dialog: Agree keeps the mark and goes on, Disagree ends. */
@RunWith(RobolectricTestRunner.class)
public class CheckLicenseActivityTest {
    /**
     * Built on the application's own storage, so it sees the mark the activity writes.
     */
    private final LicenseStore store = new LicenseStore(new LicenseStorage(RuntimeEnvironment.getApplication()));

    /**
     * Returns null when no dialog was created or the latest one is no longer showing.
     */
    private static AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void agreeKeepsTheMarkAndTheNextStartShowsNoDialog() throws Exception {
        CheckLicenseActivity first = Robolectric.setupActivity(CheckLicenseActivity.class);
        AlertDialog dialog = shownDialog();
        assertEquals("End User License Agreement", Shadows.shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.contains("eulaAcceptMark"));
        assertTrue(first.isFinishing());
        // With no own profile stored, Agree leads to WizardActivity.
        assertEquals(WizardActivity.class.getName(),
            Shadows.shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialogs so the first start's dialog cannot be picked up again.
        ShadowDialog.reset();
        CheckLicenseActivity second = Robolectric.setupActivity(CheckLicenseActivity.class);
        assertNull(shownDialog());
        // With the mark stored, the second start shows nothing and finishes at once.
        assertTrue(second.isFinishing());
    }

    @Test
    public void withTheMarkAndAnOwnProfileTheMainScreenFollows() throws Exception {
        store.write("eulaAcceptMark", new byte[] {0});
        ContactApplication app = ContactApplication.getInstance();
        // An own profile stored under the active profile id makes MainTabsActivity the next screen
        // instead of the wizard.
        Profile own = new Profile(app.getPreferences().getActiveProfileId(), null);
        own.setNick("me");
        app.getSelfContactList().saveOrUpdate(own);

        CheckLicenseActivity activity = Robolectric.setupActivity(CheckLicenseActivity.class);
        assertNull(shownDialog());
        assertEquals(MainTabsActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeEndsWithoutTheMark() throws Exception {
        CheckLicenseActivity activity = Robolectric.setupActivity(CheckLicenseActivity.class);
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(store.contains("eulaAcceptMark"));
        // Disagree must start no activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
