/*
 * Robolectric tests that start the ContactApplication and check what its startup sets up: contact
 * stores, settings saved to config.bin, the own profile and its file, discovered contacts with
 * their listeners, log output and analytics. Every test uses the single application object
 * Robolectric created, along with its shared preferences and storage. Work that may finish on
 * another thread is polled with await. Log output is checked through ShadowLog, which records each
 * Android log call with its tag and message.
 */
package com.zentarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.a.log.Logger;
import com.a.prefs.ConfigFile;
import com.a.prefs.Option;
import com.a.prefs.validators.NonEmptyValidator;
import com.core.storage.StorageRegistry;
import com.ff.analytics.AnalyticsTracker;
import com.ff.contacts.storage.ContactStorage;
import com.ff.contacts.storage.ProfileListener;
import com.ff.daemon.ServiceState;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.ff.utils.FakeProfiles;
import com.ff.utils.ProfileQuickAccess;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The jobs ContactApplication's constructor and onCreate join, as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class ContactApplicationTest {
    /**
     * The application Robolectric built from the manifest; the first test asserts it is the same
     * object the app hands out as its instance.
     */
    private final ContactApplication app = (ContactApplication) RuntimeEnvironment.getApplication();

    /**
     * Polls up to 100 times with a 50 ms sleep between checks, about five seconds in all. It then
     * tests the condition once more so that a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Looks for an entry whose tag matches exactly and whose message contains the text. An empty
     * log gives false.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the active profile id and no peer, so each call yields a profile with the same id, and
     * a later save replaces the earlier one.
     */
    private Profile ownProfile(String nick) {
        Profile profile = new Profile(app.getPreferences().getActiveProfileId(), null);
        profile.setNick(nick);
        return profile;
    }

    @Test
    public void startCreatesStoresTrackerAndAStoppedDaemon() {
        assertSame(app, ContactApplication.getInstance());
        assertNotNull(app.getSelfContactList());
        assertNotNull(app.getContactList());
        assertNotNull(app.getLocationTracker());
        assertNotNull(app.getDaemonWatcher());
        assertEquals(ServiceState.STOPPED, app.getDaemon().getState().status);
    }

    @Test
    public void settingsAreSavedToConfigFileAndLoadedBack() throws IOException {
        app.getPreferences().setInt(CoreSettings.peerUpdatePeriod, 45);
        app.getPreferences().setBoolean(CoreSettings.daemonStartRequired, false);
        // Reading config.bin back into a new AppSettings shows that the values reached the file
        // and were not only held in memory.
        app.saveConfig();

        AppSettings loaded = new AppSettings();
        new ConfigFile(StorageRegistry.getStore(), "config.bin").load(loaded);
        assertEquals(45, loaded.getInt(CoreSettings.peerUpdatePeriod));
        assertFalse(loaded.getBoolean(CoreSettings.daemonStartRequired));
    }

    @Test
    public void unknownSettingIsRefused() {
        try {
            // This Option is built here and is not one of the app's settings. The call must throw
            // IllegalArgumentException; otherwise fail() ends the test.
            app.getPreferences().setString(new Option("noSuchOption", "x", new NonEmptyValidator()), "y");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void editedOwnProfileIsStoredWithANewTimestamp() throws Exception {
        app.getSelfContactList().saveOrUpdate(ownProfile("first"));
        long first = ProfileQuickAccess.fetchSelfContact().getLastModified();
        assertTrue(first > 0);
        // Lets the clock move on before the second save, so its timestamp can be strictly greater.
        Thread.sleep(5);
        app.getSelfContactList().saveOrUpdate(ownProfile("second"));

        Profile loaded = ProfileQuickAccess.fetchSelfContact();
        assertEquals("second", loaded.getNick());
        assertTrue(loaded.getLastModified() > first);
        // Opens the store file itself, apart from the app's list object, to show that the edit was
        // written.
        Profile fromFile = new ContactStorage(StorageRegistry.getStore(), "self_contact_list.v2")
            .load(loaded.getProfileId());
        assertEquals("second", fromFile.getNick());
    }

    @Test
    public void badStoredProfileFileIsReportedNotLoaded() throws Exception {
        String id = app.getPreferences().getActiveProfileId();
        // Writes an unfinished JSON array as the own profile's file so it cannot be parsed. The
        // log is cleared afterwards so only messages from the lookup are searched.
        StorageRegistry.getStore().write(id + ".contact", "{\"contact\": [".getBytes("UTF-8"));
        ShadowLog.clear();

        assertNull(ProfileQuickAccess.findSelfContact());
        // Checked with await so that a message logged shortly after the call still counts.
        await(() -> logged("ProfileQuickAccess", "Failed to get self contact"));
    }

    @Test
    public void discoveredContactsAreStoredAndListenersTold() throws IOException {
        List<String> events = new ArrayList<>();
        app.getContactList().addListener(new ProfileListener() {
            public void onAdded(Profile row) { events.add("added " + row.getNick()); }
            public void onUpdated(Profile row) { events.add("updated " + row.getNick()); }
            public void onDeleted(String id) { events.add("deleted " + id); }
        });
        // Random profile and device ids keep this contact apart from other tests' data; its
        // distance of 120 is read back below.
        Profile found = new Profile(FakeProfiles.randomId(), new Peer(FakeProfiles.randomId(), 120));
        found.setNick("neighbour");

        app.getContactList().saveOrUpdate(found);
        assertEquals("neighbour", app.getContactList().load(found.getProfileId()).getNick());
        assertEquals(120, app.getContactList().load(found.getProfileId()).getPeer().getDistance());
        assertEquals("added neighbour", events.get(0));
        // listIdsFor maps a device id to its profile ids; a device that was never stored gives an
        // empty array.
        assertEquals(found.getProfileId(), app.getContactList().listIdsFor(found.getPeer().getDeviceId())[0]);
        assertEquals(0, app.getContactList().listIdsFor(FakeProfiles.randomId()).length);

        // Once daemonStartRequired is false, saving the same profile again must throw IOException.
        app.getPreferences().setBoolean(CoreSettings.daemonStartRequired, false);
        try {
            app.getContactList().saveOrUpdate(found);
            fail("writes pass the gate while the daemon is not required");
        } catch (IOException expected) {
        }
    }

    @Test
    public void logsReachAndroidLogFileAndRemoteReceiver() throws Exception {
        Logger.info("Probe", "to the android log");
        await(() -> logged("Probe", "to the android log"));

        // With logToFile on, the line should appear in pc.log under external storage, which is
        // polled until it holds the text.
        app.getPreferences().setBoolean(CoreSettings.logToFile, true);
        Logger.info("Probe", "to pc.log");
        File file = new File(Environment.getExternalStorageDirectory(), "pc.log");
        await(() -> file.exists() && read(file).contains("to pc.log"));

        // Port 0 takes any free port on loopback, with a backlog of one; that port is then set as
        // remoteLogPort.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            app.getPreferences().setString(CoreSettings.remoteDebugHost, "127.0.0.1");
            app.getPreferences().setInt(CoreSettings.remoteLogPort, server.getLocalPort());
            app.getPreferences().setBoolean(CoreSettings.remoteDebugEnabled, true);
            Logger.info("Probe", "to the remote log");
            // accept blocks until the logger connects.
            try (Socket client = server.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                String record;
                // Each readUTF takes one length-prefixed record. Earlier records are skipped until
                // the probe text arrives, and if the stream ends first, readUTF throws and the
                // test fails.
                do {
                    record = in.readUTF();
                } while (!record.contains("to the remote log"));
            }
        }
    }

    /**
     * Returns an empty string on IOException, so the await condition stays false and polling goes
     * on.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void analyticsEventsGoThroughTheTracker() {
        // Clearing first means only this event's entry can match. The check is immediate, without
        // await, so the tracker has to log before trackEvent returns.
        ShadowLog.clear();
        AnalyticsTracker.trackEvent(app, "Probe event");
        assertTrue(logged("GoogleAnalyticsTracker", "Probe event"));
    }
}
