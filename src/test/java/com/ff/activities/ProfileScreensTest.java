/*
 * Walks the profile screens under Robolectric with the real application. One test goes from
 * viewing a contact to dialling its mobile and sending a text message that lands in the event
 * buffer, others check the own-profile editor's save-on-back dialog and its behaviour with no
 * stored profile, and two cover the import screen. The last chains the editor, FacebookActivity
 * and ImportFacebookContactActivity, feeding results between them by hand.
 */
package com.ff.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.android.FacebookActivity;
import com.ff.profile.DeviceMessage;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;
import com.ff.views.ContactEditorField;
import com.zentarel.ContactApplication;
import com.zentarel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Saved under the active profile id, which is the profile the editor opens.
     */
    private static Profile saveOwnProfile(ContactApplication app) throws Exception {
        Profile own = new Profile(app.getPreferences().getActiveProfileId(), null);
        own.setNick("Bob");
        app.getSelfContactList().save(own);
        return own;
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a main-looper idle, about 5 s; it returns quietly if
     * the condition never holds, leaving the following assertions to fail.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void viewerDialsTheMobileAndItsMessageGoesToTheDaemonQueue() throws Exception {
        ContactApplication app = ContactApplication.getInstance();
        saveOwnProfile(app);
        // A fresh device id, so the queued message can only match this contact's peer.
        String device = UUID.randomUUID().toString();
        Profile alice = new Profile("p1", new Peer(device));
        alice.setNick("Alice");
        alice.setMobile("555");
        app.getContactList().save(alice);

        ViewContactActivityV2 viewer = Robolectric.buildActivity(ViewContactActivityV2.class,
            new Intent().putExtra("profileId", "p1")).setup().get();
        // Clicking the first list item must start a dial intent for the stored mobile number.
        viewer.getListView().performItemClick(null, 0, 0);
        Intent dial = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());

        // The ping button starts SendTextMessageActivity; its intent is reused to build that
        // activity.
        viewer.findViewById(R.id.buttonSendping).performClick();
        Intent write = Shadows.shadowOf(viewer).getNextStartedActivity();
        SendTextMessageActivity message =
            Robolectric.buildActivity(SendTextMessageActivity.class, write).setup().get();
        ((EditText) message.findViewById(R.id.edit_message)).setText(" hi\nthere ");
        message.findViewById(R.id.button_send).performClick();
        // The sent text is taken from the application's event buffer as a DeviceMessage for the
        // contact's device.
        DeviceMessage queued = (DeviceMessage) app.getEventBuffer().take();
        assertEquals(device, queued.deviceId);
        assertEquals("hi there", queued.message.text);
        assertTrue(message.isFinishing());
    }

    @Test
    public void editorSavesTheChangedNickOnBack() throws Exception {
        ContactApplication app = ContactApplication.getInstance();
        Profile own = saveOwnProfile(app);
        EditSelfContactActivity editor = Robolectric.buildActivity(EditSelfContactActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.editNick)).setText("Bobby");
        // Back with a changed nick opens a dialog; its first item saves the profile.
        editor.onBackPressed();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(save).clickOnItem(0);
        assertEquals("Bobby", app.getSelfContactList().load(own.getProfileId()).getNick());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorOpensAndAsksOnBackWithoutAStoredOwnProfile() {
        // With no own profile stored the editor still opens, with an empty nick.
        EditSelfContactActivity editor = Robolectric.buildActivity(EditSelfContactActivity.class).setup().get();
        assertEquals("", ((EditText) editor.findViewById(R.id.editNick)).getText().toString());
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back shows the dialog and the editor stays open until it is answered.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void importerKeepsTheFieldsAfterABirthdayWithoutYear() {
        // A birthday without a year ("07/04") cannot be imported, so its checkbox is disabled
        // while the email is still shown.
        ImportFacebookContactActivity importer = Robolectric.buildActivity(ImportFacebookContactActivity.class,
            new Intent().putExtra("fb-data", "{\"birthday\":\"07/04\",\"email\":\"rs@fb.example\"}")).setup().get();
        assertFalse(importer.findViewById(R.id.checkboxImportBirthday).isEnabled());
        assertEquals("rs@fb.example", ((TextView) importer.findViewById(R.id.textEmail)).getText().toString());
    }

    @Test
    public void editorSignsInToFacebookAndImportsTheTickedFields() throws Exception {
        ContactApplication app = ContactApplication.getInstance();
        saveOwnProfile(app);
        // Fixture files in the app's files directory for the import that follows: a profile
        // document and a 4×4 PNG picture.
        Files.write(new File(app.getFilesDir(), "facebook-me.json").toPath(),
            "{\"id\":\"4\",\"first_name\":\"Robert\",\"last_name\":\"Smith\",\"email\":\"rs@fb.example\"}".getBytes("UTF-8"));
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "facebook-me-picture.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<EditSelfContactActivity> controller =
            Robolectric.buildActivity(EditSelfContactActivity.class).setup();
        EditSelfContactActivity editor = controller.get();
        ((ContactEditorField) editor.findViewById(R.id.fieldEmail)).setText("bob@home.example");
        editor.findViewById(R.id.buttonShareFacebook).performClick();
        // The third item of the share dialog starts FacebookActivity for a result.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        FacebookActivity page = Robolectric.buildActivity(FacebookActivity.class,
            Shadows.shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // The page's WebView is found by its numeric view id.
        WebView web = (WebView) page.findViewById(3764023);
        // Feeds the client a success redirect carrying an access token, as if the page had loaded
        // it after sign-in.
        Shadows.shadowOf(web).getWebViewClient()
            .shouldOverrideUrlLoading(web, "fbconnect://success#access_token=T&expires_in=0");
        // Pausing and resuming the editor makes it act on the sign-in, after which it shows dialog
        // 2.
        controller.pause().resume();
        idleUntil(() -> Integer.valueOf(2).equals(Shadows.shadowOf(editor).getLastShownDialogId()));
        ((AlertDialog) Shadows.shadowOf(editor).getDialogById(2)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting dialog 2 leads the editor to start the import screen for a result; the loop
        // waits for that start.
        idleUntil(() -> Shadows.shadowOf(editor).peekNextStartedActivityForResult() != null);

        ImportFacebookContactActivity importer = Robolectric.buildActivity(ImportFacebookContactActivity.class,
            Shadows.shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        ((CheckBox) importer.findViewById(R.id.checkboxImportEmail)).setChecked(false);
        importer.findViewById(R.id.buttonImport).performClick();
        // Request code 3 carries the import result back to the editor by hand.
        editor.onActivityResult(3, Shadows.shadowOf(importer).getResultCode(), Shadows.shadowOf(importer).getResultIntent());
        assertEquals("Robert", ((ContactEditorField) editor.findViewById(R.id.fieldFirstName)).getText().toString());
        assertEquals("Smith", ((ContactEditorField) editor.findViewById(R.id.fieldSecondName)).getText().toString());
        // The email typed earlier remains because its checkbox was cleared before import.
        assertEquals("bob@home.example", ((ContactEditorField) editor.findViewById(R.id.fieldEmail)).getText().toString());
    }
}
