/*
 * Drives ConnectionManager on loopback through the events it is given and the events it posts to a
 * Dispatcher queue. Socket threads post in no fixed order, so next() polls the queue and parks
 * events of other kinds in seen until a later call asks for them. One test opens a server,
 * connects to it, sends a request, answers it with the request's sequence, and disconnects. The
 * other connects to a port just closed and expects a failure. After each test every connection is
 * closed.
 */
package com.telvotra.ppf.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvotra.ppf.b.d.packet.PeerBatchPacket;
import com.telvotra.ppf.b.d.packet.PeerListResponsePacket;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.ServiceLifecycle;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.ConnectFailedEvent;
import com.telvotra.ppf.events.ConnectRequest;
import com.telvotra.ppf.events.DisconnectRequest;
import com.telvotra.ppf.events.DisconnectedEvent;
import com.telvotra.ppf.events.IncomingTcpConnectionEvent;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.events.TcpConnectedEvent;
import com.telvotra.ppf.events.TcpPacketReceivedEvent;
import com.telvotra.ppf.events.TcpServerCreatedEvent;
import com.telvotra.ppf.peer.DeviceId;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TREX service (ConnectionManager) as its users drive it, both ends on 127.0.0.1: a TCP
 * server, a connect to it, a request and its reply (same sequence, a declared response id) that
 * comes back with the request's session id, a disconnect; and a connect that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpLoopbackTest {

    /**
     * No-op lifecycle: only the dispatcher queue is used, as the place ConnectionManager posts its
     * events.
     */
    private final Dispatcher d = new Dispatcher(new ServiceLifecycle() {
        public void start() {}
        public void stop() {}
    });
    private final ConnectionManager trex = new ConnectionManager(d);
    /**
     * Events taken from the queue but not yet asked for, e.g. an IncomingTcpConnectionEvent
     * arriving before the TcpConnectedEvent being awaited.
     */
    private final List<Event> seen = new ArrayList<Event>();

    /** The next event of the given kind, in whatever order the socket threads post them. */
    private <T extends Event> T next(Class<T> kind) throws InterruptedException {
        // Up to 100 rounds; each scans seen, then takes one event or sleeps 100 ms, so with an
        // empty queue it gives up after about 10 s and returns null.
        for (int i = 0; i < 100; i++) {
            for (Iterator<Event> it = seen.iterator(); it.hasNext(); ) {
                Event e = it.next();
                if (kind.isInstance(e)) {
                    // Removed once returned, so each event satisfies at most one call.
                    it.remove();
                    return kind.cast(e);
                }
            }
            Event e = d.getQueue().pollEvent();
            if (e != null) {
                seen.add(e);
            } else {
                Thread.sleep(100);
            }
        }
        return null;
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the system pick a port that is free at that moment; it is closed
        // again before use.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        return port;
    }

    @After
    public void closeAll() {
        // Closes sockets and their threads so later tests start without them.
        trex.closeAllConnections();
    }

    @Test
    public void requestOverTcpGetsItsReplyWithTheRequestSession() throws Exception {
        int port = freePort();
        // The last argument is the session id, which comes back on the created event.
        trex.createTcpServer((short) 1, 0, port, 5);
        TcpServerCreatedEvent server = next(TcpServerCreatedEvent.class);
        assertEquals(5, server.getSessionId());

        trex.handle(new ConnectRequest("127.0.0.1", port, ServiceType.PROXY, 6));
        TcpConnectedEvent connected = next(TcpConnectedEvent.class);
        assertEquals(6, connected.getSessionId());
        // The accepted end reports the server's connection id as its listener id.
        IncomingTcpConnectionEvent incoming = next(IncomingTcpConnectionEvent.class);
        assertEquals(server.getConnectionId(), incoming.getListenerId());

        DeviceId id = new DeviceId("0102030405060708090A0B0C0D0E0F101112");
        // Request on the client connection under session 9, with no reply sequence.
        trex.handle(new SendTcpPacketRequest(connected.getConnectionId(), new PeerBatchPacket(new DeviceId[] { id }),
                (short) 0, null, ServiceType.PROXY, 9));
        // The request arrives on the accepted server-side connection.
        TcpPacketReceivedEvent request = next(TcpPacketReceivedEvent.class);
        assertEquals(incoming.getConnectionId(), request.getConnectionId());
        assertTrue(request.getPacket() instanceof PeerBatchPacket);

        // The reply goes back on the accepted connection with the request's sequence and session
        // 0.
        trex.handle(new SendTcpPacketRequest(incoming.getConnectionId(), new PeerListResponsePacket(),
                (short) 0, request.getSource().getSeq(), ServiceType.PROXY, 0));
        TcpPacketReceivedEvent reply = next(TcpPacketReceivedEvent.class);
        assertTrue(reply.getPacket() instanceof PeerListResponsePacket);
        assertEquals(connected.getConnectionId(), reply.getConnectionId());
        // The client sees session 9, matched by sequence to its pending request, not the 0 the
        // reply was sent with.
        assertEquals(9, reply.getSessionId());

        trex.handle(new DisconnectRequest(connected.getConnectionId(), ServiceType.PROXY, 0));
        assertNotNull(next(DisconnectedEvent.class));
    }

    @Test
    public void connectToAClosedPortFailsWithTheRequestSession() throws Exception {
        // The port was closed right after probing, so nothing listens and the connect is expected
        // to fail.
        trex.handle(new ConnectRequest("127.0.0.1", freePort(), ServiceType.PROXY, 7));
        // The failure carries the session id of the connect request.
        assertEquals(7, next(ConnectFailedEvent.class).getSessionId());
    }
}
