/*
 * Robolectric tests that run the background daemon over each proximity connection type: virtual
 * peers, loopback, a local socket proxy, the framework without wifi and a proxy server, plus one
 * test that drives the contact sender on its own. The nested application classes write the
 * connection type, and for the socket proxy its host and port, into the preferences and save the
 * config before ContactApplication.onCreate runs, so the daemon reads those values when it starts.
 * await idles the main looper and sleeps 50 ms up to 300 times (about 15 s), then asserts the
 * condition. Every test that starts the daemon ends with stopDaemon, which waits until the daemon
 * reports STOPPED and none of its named threads is alive.
 */
package com.ff.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.a.location.GeoPoint2;
import com.core.net.PlatformNetwork;
import com.ff.activities.MainTabsActivity;
import com.ff.daemon.contacts.SelfContactSender;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.DeleteProfilePacket;
import com.ff.daemon.packet.PacketCodec;
import com.ff.daemon.packet.PacketSerializer;
import com.ff.daemon.packet.RequestContactPacket;
import com.ff.daemon.packet.TextMessagePacket;
import com.ff.matching.MatchFinder;
import com.ff.matching.MatchFinderAdapter;
import com.ff.profile.DeviceMessage;
import com.ff.profile.Profile;
import com.ff.profile.ProfileMessage;
import com.ff.proximity.Datagram;
import com.ff.proximity.LocationConnection;
import com.ff.proximity.LoopbackConnection;
import com.ff.proximity.Peer;
import com.ff.proximity.SocketConnection;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.ProxyPeer;
import com.telvotra.ppf.ProxyState;
import com.telvotra.ppf.b.d.packet.DatagramPacket2;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.ff.utils.FakeProfiles;
import com.zentarel.ContactApplication;
import com.zentarel.stubs.ProximityProxy;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The daemon as the main tabs start it, with the proximity connection type config.bin holds at start. */
@RunWith(RobolectricTestRunner.class)
public class DaemonTest {

    /** Started with virtual peers (type 1) chosen in the saved settings. */
    public static class VirtualPeersApp extends ContactApplication {
        @Override
        public void onCreate() {
            // The type must be set and saved before super.onCreate, because the application start
            // is what reads it.
            getPreferences().setInt(CoreSettings.proximityConnectionType, 1);
            saveConfig();
            super.onCreate();
        }
    }

    /** Started with a loopback connection (type 3) chosen in the saved settings. */
    public static class LoopbackApp extends ContactApplication {
        @Override
        public void onCreate() {
            getPreferences().setInt(CoreSettings.proximityConnectionType, 3);
            saveConfig();
            super.onCreate();
        }
    }

    /** Started with the socket proxy (type 2) at 127.0.0.1 chosen in the saved settings. */
    public static class SocketProxyApp extends ContactApplication {
        /**
         * Static so the test can read the proxy's port and close it after the application has
         * started it.
         */
        static ServerSocket proxy;

        @Override
        public void onCreate() {
            try {
                // The port the proxy actually listens on is read back later through getLocalPort.
                proxy = ProximityProxy.start(0);
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so the IOException is wrapped.
                throw new IllegalStateException(e);
            }
            getPreferences().setString(CoreSettings.fakeProximityConnectionHost, "127.0.0.1");
            getPreferences().setInt(CoreSettings.fakeProximityConnectionPort, proxy.getLocalPort());
            getPreferences().setInt(CoreSettings.proximityConnectionType, 2);
            saveConfig();
            super.onCreate();
        }
    }

    /**
     * Names of the daemon's threads, matched exactly as the daemon names them.
     */
    private static final String[] THREADS = {"Heartbeat", "Discovery Slave", "Reciever Slave",
        "TextMessageSender", "Packet sender", "Network Event Handler"};

    private final ContactApplication app = (ContactApplication) RuntimeEnvironment.getApplication();

    /**
     * The condition is checked before each wait and once more in the final assertion, so a
     * condition that never holds fails after about 15 s.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** A fix in the platform's location manager and the own profile the wizard saves. */
    private Profile located() throws Exception {
        // A GPS reading at 56.5, 84.9 stamped with the current time is fed to the shadowed
        // location manager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(56.5);
        fix.setLongitude(84.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Profile own = new Profile(app.getPreferences().getActiveProfileId(), null);
        own.setNick("Bob");
        app.getSelfContactList().saveOrUpdate(own);
        return own;
    }

    /** Offline, as the status dialog does it: the daemon stops and all its threads end. */
    private void stopDaemon() throws Exception {
        app.wipeAll();
        // Both must hold: the daemon reports STOPPED and none of its named threads is still alive.
        await(() -> app.getDaemon().getState().status == ServiceState.STOPPED && !daemonThreadsAlive());
    }

    /**
     * Scans every thread in the JVM; a thread counts only while it is alive and its name equals
     * one of THREADS.
     */
    private static boolean daemonThreadsAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (String name : THREADS) {
                if (thread.isAlive() && thread.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @Config(application = VirtualPeersApp.class)
    public void daemonStartedByMainTabsStoresTheVirtualPeersItDiscovers() throws Exception {
        located();
        // Building the main tabs through setup is what starts the daemon here.
        Robolectric.buildActivity(MainTabsActivity.class).setup();

        await(() -> app.getContactList().listIds().length > 0);
        assertEquals(ConnectionStatus.READY, app.getDaemon().getState().connection);
        Profile found = app.getContactList().load(app.getContactList().listIds()[0]);
        assertNotNull(found.getNick());
        // A virtual peer's contact is stored under its device id.
        assertEquals(found.getProfileId(), found.getPeer().getDeviceId());

        stopDaemon();
        // Going offline wipes the app's data, so the stored contacts are gone as well.
        assertEquals(0, app.getContactList().listIds().length);
    }

    @Test
    @Config(application = LoopbackApp.class)
    public void queuedTextMessageGoesOutAndComesBackAsANotification() throws Exception {
        Profile own = located();
        // The daemon is started directly, without an activity.
        app.startDaemon();
        await(() -> app.getDaemon().getState().connection == ConnectionStatus.READY);

        // The message goes into the event buffer; over the loopback connection it comes back as an
        // incoming message, and its notification's content intent must carry the text in the
        // incomingMessage extra.
        app.getEventBuffer().put(new DeviceMessage(FakeProfiles.randomId(),
            new ProfileMessage(own.withVisibility(), FakeProfiles.randomId(), "hi there")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hi there", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("incomingMessage"));
        stopDaemon();
    }

    @Test
    public void invisibleUserAnswersAFirstRequestWithNothingAndAKnownOneWithADelete() throws Exception {
        located();
        // Visibility 2 is the value this test treats as invisible.
        app.getPreferences().setSelfVisibility(2);
        LoopbackConnection loopback = new LoopbackConnection(new Peer(FakeProfiles.randomId()));
        // A NetworkService over a loopback connection wrapped in a LocationConnection, built
        // without starting the daemon, so packets it sends can be read back from the loopback.
        NetworkService service = new NetworkService(new PlatformNetwork(app),
            new LocationConnection(loopback, app.getLocationTracker()), app.getPreferences(), new Vector());
        SelfContactSender sender = new SelfContactSender(app.getPreferences(), app.getSelfContactList(),
            app.getLocationTracker(), new MatchFinderAdapter(new MatchFinder(app)));
        Peer requester = new Peer(FakeProfiles.randomId());
        RequestContactPacket first = new RequestContactPacket();
        first.senderContact = new Profile(requester.getDeviceId(), null);
        // The first request has no last known timestamp; the second carries 1, marking a requester
        // that already knows this profile.
        RequestContactPacket known = new RequestContactPacket();
        known.senderContact = first.senderContact;
        known.lastKnownTimestamp = 1L;

        // Both requests are handled before the sender thread starts, so the first datagram read
        // from the loopback shows what was queued: the delete for the known requester, with
        // nothing sent for the first request.
        sender.onPacket(service, requester, first);
        sender.onPacket(service, requester, known);
        service.packetSender.start();
        try {
            assertTrue(PacketCodec.deserialize(loopback.receive().getData()) instanceof DeleteProfilePacket);
        } finally {
            // The packet sender is shut down even when the assertion fails.
            service.packetSender.shutdown(true);
        }
    }

    @Test
    @Config(application = SocketProxyApp.class)
    public void throughTheSocketProxyANeighbourIsAskedForItsContactAndStored() throws Exception {
        located();
        // The neighbour is placed at the same coordinates as the simulated location reading.
        Peer self = new Peer(FakeProfiles.randomId(), 0, new GeoPoint2(56.5, 84.9));
        SocketConnection neighbour = new SocketConnection("127.0.0.1", SocketProxyApp.proxy.getLocalPort(), self, new CoreSettings());
        neighbour.connect();
        try {
            app.startDaemon();
            // receive blocks, so it runs in a separate task and the test gives up after 20 s.
            Datagram request = CompletableFuture.supplyAsync(() -> {
                try {
                    return neighbour.receive();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }).get(20, TimeUnit.SECONDS);
            assertTrue(PacketCodec.deserialize(request.getData()) instanceof RequestContactPacket);
            Profile alice = new Profile(FakeProfiles.randomId(), null);
            alice.setNick("Alice");
            // The reply is addressed to the device that sent the request.
            neighbour.send(new Datagram(request.getDeviceId(), PacketSerializer.toBytes(new ContactPacket(alice))));

            await(() -> app.getContactList().listIds().length > 0);
            // The contact is stored under the neighbour's device id, not under the profile id
            // inside the packet.
            assertEquals("Alice", app.getContactList().load(self.getDeviceId()).getNick());
            stopDaemon();
        } finally {
            neighbour.disconnect();
            SocketProxyApp.proxy.close();
        }
    }

    @Test
    public void overTheFrameworkWithoutWifiTheConnectionBreaksAndTheMainTabsOfferToReconnect() throws Exception {
        located();
        // Network type 1 is the setting the test name describes as running over the framework;
        // without wifi the connection must break.
        app.getPreferences().setInt(AppSettings.networkType, 1);
        Robolectric.buildActivity(MainTabsActivity.class).setup();

        // Waits for both the broken connection and a showing dialog, since the dialog can appear
        // after the status changes.
        await(() -> app.getDaemon().getState().connection == ConnectionStatus.BROKEN_NETWORK
            && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Network problems", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        stopDaemon();
        assertTrue(!ProxyState.getInstance().isRunning());
    }

    /** The next daemon packet that reaches the device through the proxy server. */
    private static com.ff.daemon.packet.Packet next(ProxyPeer peer) throws Exception {
        // Waits up to 30 s; anything other than a DatagramPacket2 fails the cast.
        com.telvotra.ppf.packet.Packet got = peer.receive(30000);
        return PacketCodec.deserialize(((DatagramPacket2) got).getData());
    }

    @Test
    public void inProxyModeTheDaemonMeetsAnotherDeviceThroughTheProxyServer() throws Exception {
        // The proxy server runs before the main tabs start the daemon, and it is destroyed in the
        // finally block even if the test fails.
        ProxyPeer.startServer(app);
        try {
            Profile own = located();
            Robolectric.buildActivity(MainTabsActivity.class).setup();
            await(() -> app.getDaemon().getState().connection == ConnectionStatus.READY);

            Profile alice = new Profile(FakeProfiles.randomId().toUpperCase(), null);
            alice.setNick("Alice");
            ProxyPeer peer = new ProxyPeer(new DeviceId(alice.getProfileId()));
            AppId daemon = new AppId("APP_ID_PLACEHOLDER");
            // The peer is placed 0.0005 degrees north of the simulated device location.
            peer.place(56.5005, 84.9, 5000, daemon);
            // The daemon's first packet to a newly placed peer must be a contact request.
            assertTrue(next(peer) instanceof RequestContactPacket);
            peer.send(new DatagramPacket2(DeviceProperties.getDeviceId(), peer.id, daemon,
                PacketSerializer.toBytes(new ContactPacket(alice))));
            await(() -> app.getContactList().listIds().length > 0);
            // The contact is stored under the peer's device id as a string.
            assertEquals("Alice", app.getContactList().load(peer.id.toString()).getNick());

            // A request carrying the peer's contact must be answered with the own profile, whose
            // nick the located helper set.
            RequestContactPacket request = new RequestContactPacket();
            request.senderContact = alice;
            peer.send(new DatagramPacket2(DeviceProperties.getDeviceId(), peer.id, daemon, PacketSerializer.toBytes(request)));
            com.ff.daemon.packet.Packet answer = next(peer);
            assertEquals("Bob", ((ContactPacket) answer).toProfile(null).getNick());

            // A text message addressed to the own profile id must end up as a notification
            // carrying its text.
            peer.send(new DatagramPacket2(DeviceProperties.getDeviceId(), peer.id, daemon,
                PacketSerializer.toBytes(new TextMessagePacket(new ProfileMessage(alice, own.getProfileId(), "hi Bob")))));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            await(() -> shadowOf(manager).size() > 0);
            assertEquals("hi Bob", shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getStringExtra("incomingMessage"));
            stopDaemon();
            peer.close();
        } finally {
            ProxyPeer.server.destroy();
        }
    }
}
