/*
 * Robolectric tests that walk the sign-up wizard by typing into its fields and pressing its next
 * and done buttons. Valid input must save the own profile with a trimmed nick and the entered
 * email, open the main tabs and finish the wizard. A blank nick or a malformed email must leave
 * the wizard on the current step and start nothing.
 */
package com.ff.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.ff.profile.Profile;
import com.zentarel.ContactApplication;
import com.zentarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    private static WizardActivity start() {
        return Robolectric.buildActivity(WizardActivity.class).setup().get();
    }

    /**
     * Idles the main looper after each click, so work the click posts, such as a step change, runs
     * before the next assertion.
     */
    private static void click(WizardActivity wizard, int id) {
        wizard.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheProfileAndOpensTheMainTabs() throws Exception {
        WizardActivity wizard = start();
        ((EditText) wizard.findViewById(R.id.editNick)).setText("  Bob ");
        // The nick is typed with surrounding spaces; the saved profile must hold it trimmed.
        click(wizard, R.id.imageButtonNext1);
        ((EditText) wizard.findViewById(R.id.editEmail)).setText("bob@example.org");
        click(wizard, R.id.imageButtonNext2);
        click(wizard, R.id.imageButtonDone);

        ContactApplication app = ContactApplication.getInstance();
        // The profile is loaded under the active profile id, which is where the wizard saves it.
        Profile saved = app.getSelfContactList().load(app.getPreferences().getActiveProfileId());
        assertEquals("Bob", saved.getNick());
        assertEquals("bob@example.org", saved.getEmail());
        Intent next = Shadows.shadowOf(wizard).getNextStartedActivity();
        assertEquals(MainTabsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void blankNickAndBadEmailKeepTheStep() {
        WizardActivity wizard = start();
        ViewAnimator steps = (ViewAnimator) wizard.findViewById(R.id.viewAnimatorWizard);
        ((EditText) wizard.findViewById(R.id.editNick)).setText("   ");
        click(wizard, R.id.imageButtonNext1);
        // Child 0 is the nick step; a nick of only spaces must keep it shown.
        assertEquals(0, steps.getDisplayedChild());

        ((EditText) wizard.findViewById(R.id.editNick)).setText("Bob");
        click(wizard, R.id.imageButtonNext1);
        ((EditText) wizard.findViewById(R.id.editEmail)).setText("bob@");
        click(wizard, R.id.imageButtonNext2);
        // Child 1 is the email step; an address with nothing after the @ must keep it shown, and
        // no activity may start.
        assertEquals(1, steps.getDisplayedChild());
        assertNull(Shadows.shadowOf(wizard).getNextStartedActivity());
    }
}
