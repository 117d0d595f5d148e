/*
 * Runs two protocol sides against each other with no network between them. Each Side owns a
 * Service2 whose dispatcher queue collects what its protocol emits. pumpTo takes one queued event:
 * a SendTcpPacketRequest has its packet framed, parsed back and handed to the other side, and any
 * other event is kept in that side's events list. run alternates both sides until neither has
 * anything queued, so assertions see the finished exchange.
 */
package com.telvotra.ppf.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.b.d.command.ChannelDataReceived;
import com.telvotra.ppf.b.d.command.ChannelDataSent;
import com.telvotra.ppf.b.d.command.ChannelSendError;
import com.telvotra.ppf.b.d.command.DatagramReceived;
import com.telvotra.ppf.b.d.handler.ProxyProtocol;
import com.telvotra.ppf.b.d.packet.DeviceIdPacket;
import com.telvotra.ppf.b.d.packet.PeerDetailPacket;
import com.telvotra.ppf.b.d.packet.PeerLocationPacket;
import com.telvotra.ppf.channel.state.ChannelManager;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceLifecycle;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.errors.ProtocolException;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.signon.SignonSession;
import com.telvotra.ppf.signon2.BoundsProvider;
import com.telvotra.ppf.signon2.GroupProvider;
import com.telvotra.ppf.signon2.ModeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connections joined back to back: every packet one sends is framed, read back and handed to the
 * other. Two direct-mode sessions sign on to each other, then a channel runs its open / window /
 * close exchange, or a keep-alive leaves them signed on; a proxy connection refuses what the
 * server must not send.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFlowTest {

    /**
     * Both direct sides list this application in their groups; the proxy side in the first test
     * lists none.
     */
    static final AppId APP = new AppId("chat/1.0");

    static class Side {
        /**
         * The no-op lifecycle means only the dispatcher queue matters: protocol output is read
         * from it by pumpTo.
         */
        final Service2 service = new Service2(new Dispatcher(new ServiceLifecycle() {
            public void start() {}
            public void stop() {}
        }), ServiceType.PROXY) {};
        /**
         * Events from the protocol other than outgoing packets; the tests check these.
         */
        final List<Event> events = new ArrayList<Event>();
        final ChannelManager protocol;

        /** A direct-mode session (signs on with its peer) or a proxy connection (signed on here). */
        Side(boolean direct, final AppId[] groups) throws Exception {
            BoundsProvider bounds = new BoundsProvider() {
                // An empty location and mode 0 for every side; only the groups differ between
                // sides.
                public DeviceLocation getBounds() { return new DeviceLocation(); }
            };
            GroupProvider groupProvider = new GroupProvider() {
                public AppId[] getGroups() { return groups; }
            };
            ModeProvider mode = new ModeProvider() {
                public int getMode() { return 0; }
            };
            ConnectionListener listener = new ConnectionListener() {
                public void onConnected(Connection c) {}
                public void onSecuring(Connection c) {}
                public void onDisconnecting(Connection c) {}
                public void onConnecting(Connection c) {}
                public void onDisconnected(Connection c) {}
                public void onSecureRequest() {}
            };
            // Direct mode gets a SignonSession that signs on with its peer, otherwise a
            // ProxyProtocol acts as a device signed on to a server.
            protocol = direct
                    ? new SignonSession(false, new Endpoint("127.0.0.1"), bounds, groupProvider, mode, service, listener)
                    : new ProxyProtocol(bounds, groupProvider, mode, service, listener);
            // Starts the connection under id 1, which queues the first outgoing packets.
            protocol.handleConnect(1);
            if (!direct) {
                service.getDispatcher().getQueue().clear(); // the device info for the server
                deliver(protocol, new PeerDetailPacket()); // sign-on confirmed: sends go out
            }
        }

        /** Hands over what this side sent; returns false when it sent nothing. */
        boolean pumpTo(Side other) throws Exception {
            // Takes one event per call, so run interleaves the two sides one event at a time.
            Event e = service.getDispatcher().getQueue().pollEvent();
            if (e == null) {
                return false;
            }
            if (e instanceof SendTcpPacketRequest) {
                deliver(other.protocol, ((SendTcpPacketRequest) e).getPacket());
            } else {
                events.add(e);
            }
            return true;
        }
    }

    static void deliver(ChannelManager to, Packet p) throws Exception {
        // Framing and parsing back means each packet passes through its own write and read code
        // before the other side sees it.
        byte[] data = TrexFramingTest.frame(p);
        DataReader r = PacketIoFactory.createReader(data, 0);
        PacketHeader h = new PacketHeader();
        h.read(r, 32);
        Packet back = PacketEnum.createPacket(h.getPrId(), h.getMessId());
        // Reads exactly the body length the header declares.
        back.read(r, h.getLength());
        // The parsed header goes along, so the receiver sees the sequence and ids as they were
        // framed.
        to.handleReceived(back, h, 0);
    }

    static void run(Side a, Side b) throws Exception {
        // The non-short-circuit | gives both sides a turn each round; the loop ends only on a
        // round where both queues were empty.
        while (a.pumpTo(b) | b.pumpTo(a)) {
        }
    }

    @Test
    public void dataLargerThanTheWindowArrivesWholeAndUnknownAppIsRefused() throws Exception {
        Side a = new Side(true, new AppId[] { APP });
        Side b = new Side(true, new AppId[] { APP });
        run(a, b); // device info and sign-on confirmation both ways
        // Sign-on raises no application events on either side.
        assertTrue(a.events.isEmpty() && b.events.isEmpty());
        byte[] data = new byte[150000]; // more than two 64 KB windows
        // A fixed seed keeps the data the same on every run.
        new Random(1).nextBytes(data);
        // Sent under session 42 to this process's device id, which both sides share.
        a.protocol.sendDataViaChannel(DeviceProperties.getDeviceId(), APP, data, 42);
        run(a, b);
        // The sender gets exactly one completion event carrying the session id of its request.
        assertEquals(1, a.events.size());
        assertTrue(a.events.get(0) instanceof ChannelDataSent);
        assertEquals(42, a.events.get(0).getSessionId());
        assertEquals(1, b.events.size());
        // The receiver gets the data once, whole, though it took several windows.
        assertArrayEquals(data, ((ChannelDataReceived) b.events.get(0)).getData());

        // A proxy side with no groups, already signed on by its constructor.
        Side c = new Side(false, new AppId[0]);
        a.events.clear();
        a.protocol.sendDataViaChannel(DeviceProperties.getDeviceId(), APP, data, 43);
        // Only a and c are pumped here; b no longer takes part.
        run(a, c);
        assertEquals(1, a.events.size());
        // The refusal reaches the sender as a send error under session 43, and the receiver raises
        // nothing.
        assertTrue(a.events.get(0) instanceof ChannelSendError);
        assertEquals(43, a.events.get(0).getSessionId());
        assertTrue(c.events.isEmpty());
    }

    @Test
    public void aKeepAliveLeavesTheSignedOnSessionUp() throws Exception {
        Side a = new Side(true, new AppId[] { APP });
        Side b = new Side(true, new AppId[] { APP });
        run(a, b);
        a.protocol.sendSignonRequest(); // direct mode's once-a-minute keep-alive (timer 2)
        run(a, b);
        // A datagram from b after the keep-alive shows both sides still accept traffic.
        b.protocol.sendDatagram(DeviceProperties.getDeviceId(), APP, new byte[] { 7 });
        run(a, b);
        assertEquals(1, a.events.size());
        assertArrayEquals(new byte[] { 7 }, ((DatagramReceived) a.events.get(0)).getData());
        // The sender of a datagram gets no completion event.
        assertTrue(b.events.isEmpty());
    }

    @Test
    public void packetsTheServerMustNotSendAreRefused() throws Exception {
        Side a = new Side(false, new AppId[] { APP });
        // Both packets, delivered to a proxy-side protocol, must be refused.
        Packet[] wrong = { new DeviceIdPacket(DeviceProperties.getDeviceId()), new PeerLocationPacket(APP, 0, 1, 0) };
        for (Packet p : wrong) {
            try {
                // Each must throw ProtocolException; fail runs only when one is accepted.
                deliver(a.protocol, p);
                fail(p.toString());
            } catch (ProtocolException expected) {
            }
        }
    }
}
