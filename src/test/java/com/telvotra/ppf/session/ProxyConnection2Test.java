/*
 * Drives a ProxyConnection2 built by ProxyFactory by sending framework messages straight to its
 * target, as the framework would, then checks what reaches its listener or its callers. Listener
 * queues every callback value in arrival order, so a test reads them back with timed polls. The
 * last test points the framework at a port where nothing listens yet and opens a server there a
 * second later. It then checks that the retried connection begins with a device-info packet
 * header.
 */
package com.telvotra.ppf.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.ProxyPeer;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.PacketIoFactory;
import com.telvotra.ppf.b.d.command.DatagramReceived;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.proxy2.DirectModeStarted;
import com.telvotra.ppf.proxy2.LocalSignon;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The client API on the running framework: data for our application id reaches the listener,
 * and a request's reply (here the peer service's direct peers) comes back to the caller that
 * waits on its operation id.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyConnection2Test {

    static class Listener implements ProxyListener {
        /**
         * Holds at most eight entries; each data callback adds two, the sender string first and
         * then the payload.
         */
        final BlockingQueue<Object> got = new ArrayBlockingQueue<Object>(8);
        public void onStart() {}
        public void onVisibilityChange(int index) {}
        public void onNetworkStateChange(ConnectionType type) { got.add(type); }
        public void onDataReceived(String app, byte[] data) { got.add(app); got.add(data); }
    }

    private final Listener listener = new Listener();
    private final AppId app = new AppId("chat/1");

    private ProxyConnection2 api;

    private ProxyConnection2 start() {
        // Kept in a field so the After method can release it.
        api = (ProxyConnection2) ProxyFactory.create(app, RuntimeEnvironment.getApplication(), listener);
        return api;
    }

    @After
    public void stop() {
        // Releases the session each test started, so the next test gets a new one.
        api.release();
    }

    @Test
    public void datagramForOurApplicationReachesTheListener() throws Exception {
        ProxyConnection2 api = start();
        DeviceId peer = new DeviceId(new byte[18]);
        // The other/1 datagram is sent first and must never reach the listener; the final short
        // poll checks that.
        api.getTarget().send(new DatagramReceived(null, peer, new AppId("other/1"), new byte[] {9}));
        api.getTarget().send(new DatagramReceived(null, peer, new AppId("chat/1"), new byte[] {1, 2}));

        // The first string the listener gets is the text of the sender's device id, not the
        // application id.
        assertEquals(peer.toString(), listener.got.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) listener.got.poll(5, TimeUnit.SECONDS));
        // Nothing else arrives within 200 ms, so the other/1 datagram was dropped.
        assertNull(listener.got.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test(timeout = 20000)
    public void peersRequestIsAnsweredToItsCaller() throws Exception {
        ProxyConnection2 api = start();
        DeviceId peer = new DeviceId(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18});
        // Direct mode starts and one device signs on from loopback before the request, so the peer
        // list holds that device alone.
        api.getTarget().send(new DirectModeStarted(0));
        api.getTarget().send(new LocalSignon(new Endpoint("127.0.0.1"), peer, 0));

        // Waits until the reply carrying this call's operation id comes back. The 20 s test
        // timeout stops a reply that never comes from hanging the run.
        PeerInfo[] peers = api.getPeers(100, 10);
        assertEquals(1, peers.length);
        assertEquals(peer, peers[0].getDeviceId());
    }

    @Test
    public void aProxyServerThatListensLateIsReachedByTheNextTry() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port number with no listener on it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ProxyPeer.pointAt(RuntimeEnvironment.getApplication(), port);
        final ProxyConnection2 api = start();
        // connectToProxy runs on its own thread so the test can open the server while that call is
        // still trying. A ConfigLoadException ends the thread quietly.
        new Thread(() -> {
            try {
                api.connectToProxy();
            } catch (ConfigLoadException refused) {
            }
        }).start();
        // The one-second pause lets an early attempt find the port closed, so only a later try can
        // reach the server.
        Thread.sleep(1000);
        try (ServerSocket late = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up after 5 s with a SocketTimeoutException, which fails the test if no
            // retry arrives.
            late.setSoTimeout(5000);
            Socket device = late.accept();
            byte[] head = new byte[32];
            new DataInputStream(device.getInputStream()).readFully(head);
            PacketHeader header = new PacketHeader();
            // The first 32 bytes the device sends form a packet header, and its message id must be
            // that of device info.
            header.read(PacketIoFactory.createReader(head, 0), 32);
            assertEquals(PacketType.DEVICE_INFO.getMessageId(), header.getMessId());
            device.close();
        }
    }
}
