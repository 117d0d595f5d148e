package com.telvotra.ppf.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvotra.ppf.b.d.packet.PeerBatchPacket;
import com.telvotra.ppf.b.d.packet.PeerListResponsePacket;
import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.peer.DeviceId;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * TCP client and server of the TREX engine on 127.0.0.1: connect, send a request, and the reply
 * (same sequence, a declared response id) comes back with the request's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpLoopbackTest {

    static class Recorder implements ConnectionListener, GateListener {
        final BlockingQueue<Object> events = new ArrayBlockingQueue<Object>(16);
        public void onConnected(TcpClient con) {}
        public void onDisconnected(TcpClient con, String reason) {}
        public void onConnectFailed(TcpClient con, String reason) { events.add("failed " + reason); }
        public void onAccepted(TcpClient con) { events.add(con); }
        public void onError(TcpServer gate, String error) {}
        public void onOpen(TcpServer gate, Connection con) {
            try {
                events.add(new TcpClient((short) 1, 0, con, 2, this));
            } catch (Exception e) {
                events.add(e);
            }
        }
        public boolean onPacket(TcpClient con, PacketHeader header, Packet pkt, Pair res) {
            events.add(new Object[] { header, pkt, res });
            return true;
        }
    }

    @Test
    public void requestOverTcpGetsItsReplyMatchedBySequence() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        Recorder server = new Recorder();
        Recorder client = new Recorder();
        TcpServer gate = new TcpServer((short) 1, 0, port, 1, server);
        TcpClient outgoing = new TcpClient((short) 1, 0, "127.0.0.1", port, 3, client);
        TcpClient accepted = null;
        try {
            outgoing.connect();
            assertEquals(outgoing, client.events.poll(10, TimeUnit.SECONDS));
            accepted = (TcpClient) server.events.poll(10, TimeUnit.SECONDS);

            DeviceId id = new DeviceId("0102030405060708090A0B0C0D0E0F101112");
            outgoing.sendPacket(new PeerBatchPacket(new DeviceId[] { id }), (short) 0, new Pair(77, "ctx"), null);
            Object[] got = (Object[]) server.events.poll(10, TimeUnit.SECONDS);
            PacketHeader request = (PacketHeader) got[0];
            assertTrue(got[1] instanceof PeerBatchPacket);
            assertEquals(0, ((Pair) got[2]).getKey());

            accepted.sendPacket(new PeerListResponsePacket(), (short) 0, null, request.getSeq());
            got = (Object[]) client.events.poll(10, TimeUnit.SECONDS);
            assertTrue(got[1] instanceof PeerListResponsePacket);
            assertEquals(77, ((Pair) got[2]).getKey());
            assertEquals("ctx", ((Pair) got[2]).getValue());
        } finally {
            outgoing.close();
            if (accepted != null) {
                accepted.close();
            }
            gate.isCancelled();
        }
    }
}
