/*
 * Runs SyncSessionActivity under Robolectric and checks it through the text of its log view,
 * waiting for the lines its asynchronous handlers append. The first test feeds direct-mode
 * messages to the activity's session. The second starts a local proxy server, places ProxyPeer
 * devices around the activity's position and exchanges datagrams and channel data with one of
 * them, reading what reaches that device through receive. ProxyState is a shared singleton
 * released after each test so the next one starts clean.
 */
package com.telvotra.ppftestapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import android.os.Looper;

import com.google.android.maps.GeoPoint;
import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.ProxyPeer;
import com.telvotra.ppf.ProxyState;
import com.telvotra.ppf.b.d.packet.DatagramPacket2;
import com.telvotra.ppf.core.channel.packet.ChannelDataPacket;
import com.telvotra.ppf.core.channel.packet.ChannelNotification;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.proxy2.DirectModeStarted;
import com.telvotra.ppf.proxy2.LocalSignon;
import com.telvotra.ppf.session.ProxyConnection2;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The test screen's session: started, it creates the session through ProxyFactory and says hello;
 * its "Get peers" menu item asks the framework and lists the peer that signed on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncSessionActivityTest {

    @After
    public void stop() {
        ProxyState.getInstance().release();
    }

    private static void waitForLog(SyncSessionActivity activity, String text) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s in all. Each round idles the main looper so work
        // posted to it can update the log.
        for (int i = 0; i < 200 && !activity.logView.getText().toString().contains(text); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure the message is the whole log, for comparison with the expected text.
        assertTrue(activity.logView.getText().toString(), activity.logView.getText().toString().contains(text));
    }

    @Test(timeout = 30000)
    public void startedSessionListsThePeersOfTheFramework() throws Exception {
        SyncSessionActivity activity = Robolectric.buildActivity(SyncSessionActivity.class).setup().get();
        waitForLog(activity, "Hello answer received with code: OK");

        DeviceId peer = new DeviceId(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18});
        ProxyConnection2 session = (ProxyConnection2) activity.session;
        // Direct mode starts and one device signs on from loopback before menu item 102 asks for
        // peers.
        session.getTarget().send(new DirectModeStarted(0));
        session.getTarget().send(new LocalSignon(new Endpoint("127.0.0.1"), peer, 0));
        activity.onOptionsItemSelected(new RoboMenuItem(102));
        // The log must list exactly that peer under the Peers heading.
        waitForLog(activity, "Peers:\n" + peer + "\n");
    }

    /** The packets that reach the peer until one of the given type. */
    private static byte[] receive(ProxyPeer peer, Class<? extends Packet> last) throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Each receive waits up to 20 s. A null means nothing came and fails the assertion, so the
        // loop ends only by returning.
        for (Packet packet = peer.receive(20000); ; packet = peer.receive(20000)) {
            assertTrue(packet != null);
            if (packet instanceof DatagramPacket2) {
                data.write(((DatagramPacket2) packet).getData());
            } else if (packet instanceof ChannelDataPacket) {
                data.write(((ChannelDataPacket) packet).getData());
            }
            // The wanted packet is read like any other before this check, so any data it carries
            // is part of the result.
            if (last.isInstance(packet)) {
                return data.toByteArray();
            }
        }
    }

    private static void pick(SyncSessionActivity activity, int item) {
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        // The menu item opens a list dialog, and the click picks its second entry, at index 1.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(picker).clickOnItem(1);
    }

    @Test(timeout = 90000)
    public void inProxyModeTheSessionMeetsAnotherDeviceThroughTheProxyServer() throws Exception {
        // Starts the proxy server that the session and the ProxyPeer devices meet through; finally
        // destroys it even when the test fails.
        ProxyPeer.startServer(RuntimeEnvironment.getApplication());
        try {
            SyncSessionActivity activity = Robolectric.buildActivity(SyncSessionActivity.class).setup().get();
            waitForLog(activity, "Hello answer received with code: OK");
            // The session is placed at 56.5, 84.9 with the activity's visibility range before menu
            // item 101 connects it.
            activity.session.setLocation(new DeviceLocation(56.5, 84.9, 0, 0));
            activity.session.setVisibilityRange(activity.visibilityRange);
            activity.onOptionsItemSelected(new RoboMenuItem(101));
            waitForLog(activity, "Connect to WiFi result code: OK");

            ProxyPeer peer = new ProxyPeer(new DeviceId(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}));
            // 0.001 degree of latitude north is about 111 m, inside the asked range, and this
            // device's own 5000 m range reaches back to the asker.
            peer.place(56.501, 84.9, 5000, new AppId("looloo"));
            // Outside the asked 1000 m, and inside them but with a range that doesn't reach the asker.
            ProxyPeer far = new ProxyPeer(new DeviceId(new byte[] {2, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}));
            // 0.1 degree north is about 11 km, far outside the asked 1000 m.
            far.place(56.6, 84.9, 50000, new AppId("looloo"));
            ProxyPeer shy = new ProxyPeer(new DeviceId(new byte[] {3, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}));
            // 0.0005 degree north is about 56 m, inside 1000 m, but this device's own 50 m range
            // falls short of the asker.
            shy.place(56.5005, 84.9, 50, new AppId("looloo"));
            activity.onOptionsItemSelected(new RoboMenuItem(102));
            waitForLog(activity, "Peers:\n" + peer.id + "\n");
            // Only peer appears; far's id must be absent from the whole log.
            assertTrue(!activity.logView.getText().toString().contains(far.id.toString()));
            activity.onOptionsItemSelected(new RoboMenuItem(109));
            // The reported distance of 111 matches the 0.001 degree offset.
            waitForLog(activity, "ID: " + peer.id + " dist: 111");

            // Datagrams for a device the server doesn't know reach no one.
            activity.onOptionsItemSelected(new RoboMenuItem(116));
            pick(activity, 103);
            // The test message reaches the peer as a single datagram.
            assertArrayEquals(SyncSessionActivity.testMessage.getBytes(), receive(peer, DatagramPacket2.class));
            pick(activity, 104);
            // The long payload arrives split over channel data packets, which are joined until the
            // channel notification arrives.
            assertArrayEquals(SyncSessionActivity.longPayload, receive(peer, ChannelNotification.class));
            // The peer sends the test message back, addressed to this device under the looloo
            // application id.
            peer.send(new DatagramPacket2(DeviceProperties.getDeviceId(), peer.id, new AppId("looloo"),
                SyncSessionActivity.testMessage.getBytes()));
            // The log line names the sender and the length it reports, followed by the message
            // text.
            waitForLog(activity, "packet from " + peer.id + " with length: 66\n" + SyncSessionActivity.testMessage);
            // The activity then answers the peer with a datagram reading Datagram OK.
            assertArrayEquals("Datagram OK.".getBytes(), receive(peer, DatagramPacket2.class));

            // GeoPoint takes microdegrees, so this is 56.501, 84.9, the position where peer was
            // placed.
            MapCenterHolder.setMapCenter(new GeoPoint(56501000, 84900000));
            // With that map center set and this result handed to the activity, the log must count
            // one peer inside and list only peer.
            activity.onActivityResult(1, Activity.RESULT_FIRST_USER, null);
            waitForLog(activity, "1 peers inside.\nID: " + peer.id + "\n");
            peer.close();
        } finally {
            ProxyPeer.server.destroy();
        }
    }
}
