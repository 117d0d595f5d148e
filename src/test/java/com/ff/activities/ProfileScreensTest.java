package com.ff.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ff.profile.DeviceMessage;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;
import com.zentarel.ContactApplication;
import com.zentarel.R;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private static Profile saveOwnProfile(ContactApplication app) throws Exception {
        Profile own = new Profile(app.getPreferences().getActiveProfileId(), null);
        own.setNick("Bob");
        app.getSelfContactList().save(own);
        return own;
    }

    @Test
    public void viewerDialsTheMobileAndItsMessageGoesToTheDaemonQueue() throws Exception {
        ContactApplication app = ContactApplication.getInstance();
        saveOwnProfile(app);
        String device = UUID.randomUUID().toString();
        Profile alice = new Profile("p1", new Peer(device));
        alice.setNick("Alice");
        alice.setMobile("555");
        app.getContactList().save(alice);

        ViewContactActivityV2 viewer = Robolectric.buildActivity(ViewContactActivityV2.class,
            new Intent().putExtra("profileId", "p1")).setup().get();
        viewer.getListView().performItemClick(null, 0, 0);
        Intent dial = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());

        viewer.findViewById(R.id.buttonSendping).performClick();
        Intent write = Shadows.shadowOf(viewer).getNextStartedActivity();
        SendTextMessageActivity message =
            Robolectric.buildActivity(SendTextMessageActivity.class, write).setup().get();
        ((EditText) message.findViewById(R.id.edit_message)).setText(" hi\nthere ");
        message.findViewById(R.id.button_send).performClick();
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
        editor.onBackPressed();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(save).clickOnItem(0);
        assertEquals("Bobby", app.getSelfContactList().load(own.getProfileId()).getNick());
        assertTrue(editor.isFinishing());
    }
}
