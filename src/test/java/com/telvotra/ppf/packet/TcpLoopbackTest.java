package com.telvotra.ppf.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvotra.ppf.b.d.packet.PeerBatchPacket;
import com.telvotra.ppf.b.d.packet.PeerListResponsePacket;
import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.ServiceLifecycle;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.ConnectFailedEvent;
import com.telvotra.ppf.events.ConnectRequest;
import com.telvotra.ppf.events.DisconnectRequest;
import com.telvotra.ppf.events.DisconnectedEvent;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.events.TcpConnectedEvent;
import com.telvotra.ppf.events.TcpPacketReceivedEvent;
import com.telvotra.ppf.peer.DeviceId;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TREX service (ConnectionManager) as its users drive it, against a TCP server on 127.0.0.1:
 * connect, send a request, get the reply (same sequence, a declared response id) with the
 * request's session id, disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpLoopbackTest {

    /** The far end: accepts and records what arrives. */
    static class Peer implements ConnectionListener, GateListener {
        final BlockingQueue<Object> events = new ArrayBlockingQueue<Object>(16);
        public void onConnected(TcpClient con) {}
        public void onDisconnected(TcpClient con, String reason) {}
        public void onConnectFailed(TcpClient con, String reason) {}
        public void onAccepted(TcpClient con) {}
        public void onError(TcpServer gate, String error) {}
        public void onOpen(TcpServer gate, Connection con) {
            try {
                events.add(new TcpClient((short) 1, 0, con, 2, this));
            } catch (Exception e) {
                events.add(e);
            }
        }
        public boolean onPacket(TcpClient con, PacketHeader header, Packet pkt, Pair res) {
            events.add(header);
            return true;
        }
    }

    static Event next(Dispatcher d) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Event e = d.getQueue().poll2();
            if (e != null) {
                return e;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void requestOverTcpGetsItsReplyWithTheRequestSession() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        Peer peer = new Peer();
        TcpServer server = new TcpServer((short) 1, 0, port, 1, peer);
        Dispatcher d = new Dispatcher(new ServiceLifecycle() {
            public void start() {}
            public void stop() {}
        });
        ConnectionManager trex = new ConnectionManager(d);
        TcpClient accepted = null;
        try {
            trex.handle(new ConnectRequest("127.0.0.1", port, ServiceType.PROXY, 6));
            TcpConnectedEvent connected = (TcpConnectedEvent) next(d);
            assertEquals(6, connected.getSessionId());
            accepted = (TcpClient) peer.events.poll(10, TimeUnit.SECONDS);

            DeviceId id = new DeviceId("0102030405060708090A0B0C0D0E0F101112");
            trex.handle(new SendTcpPacketRequest(connected.getConnectionId(), new PeerBatchPacket(new DeviceId[] { id }),
                    (short) 0, null, ServiceType.PROXY, 9));
            PacketHeader request = (PacketHeader) peer.events.poll(10, TimeUnit.SECONDS);
            assertEquals(new PeerBatchPacket().getMessId(), request.getMessId());

            accepted.sendPacket(new PeerListResponsePacket(), (short) 0, null, request.getSeq());
            TcpPacketReceivedEvent reply = (TcpPacketReceivedEvent) next(d);
            assertTrue(reply.getPacket() instanceof PeerListResponsePacket);
            assertEquals(9, reply.getSessionId());
            assertEquals(connected.getConnectionId(), reply.getConnectionId());

            trex.handle(new DisconnectRequest(connected.getConnectionId(), ServiceType.PROXY, 0));
            assertTrue(next(d) instanceof DisconnectedEvent);
        } finally {
            if (accepted != null) {
                accepted.close();
            }
            server.isCancelled();
            trex.clearHandlers();
        }
    }

    @Test
    public void connectToAClosedPortFailsWithTheRequestSession() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        Dispatcher d = new Dispatcher(new ServiceLifecycle() {
            public void start() {}
            public void stop() {}
        });
        ConnectionManager trex = new ConnectionManager(d);
        trex.handle(new ConnectRequest("127.0.0.1", port, ServiceType.PROXY, 7));
        Event failed = next(d);
        assertTrue(failed instanceof ConnectFailedEvent);
        assertEquals(7, failed.getSessionId());
        trex.clearHandlers();
    }
}
