/*
 * Checks two behaviours of UdpGate on a loopback UDP port: closing it sends no error to its
 * listener, and a datagram whose body fails to parse is dropped while the next datagram is still
 * delivered. The listener pushes packets and error strings into a bounded queue, and the test
 * polls that queue with a timeout.
 */
package com.telvotra.ppf.packet;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.b.d.packet.DeviceInfoPacket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UdpGateTest {

    /** A removed gate must not look failed: direct mode treats a gate error as losing the network. */
    @Test
    public void closingAGateReportsNoError() throws Exception {
        // Port 0 asks the system for any free port; the probe is closed again so the gate can bind
        // the same number.
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        final BlockingQueue<String> errors = new ArrayBlockingQueue<String>(4);
        UdpGate gate = new UdpGate((short) 1, 0, port, 1, new UdpGateListener() {
            public void onPacket(UdpGate g, PacketHeader h, Packet p, Endpoint e) {}
            public void onError(UdpGate g, String error) { errors.add(error); }
        });
        gate.close();
        // Waits up to two seconds for any error string; null means close reported nothing through
        // onError.
        assertNull(errors.poll(2, TimeUnit.SECONDS));
    }

    /** A datagram whose body can't be read is skipped; the gate goes on with the next one. */
    @Test
    public void aDatagramWithABadBodyIsSkipped() throws Exception {
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        final BlockingQueue<Object> received = new ArrayBlockingQueue<Object>(4);
        UdpGate gate = new UdpGate((short) 1, 0, port, 1, new UdpGateListener() {
            // Packets and errors share one queue, so their order shows what the gate did with each
            // datagram.
            public void onPacket(UdpGate g, PacketHeader h, Packet p, Endpoint e) { received.add(p); }
            public void onError(UdpGate g, String error) { received.add(error); }
        });
        DeviceInfoPacket info = new DeviceInfoPacket();
        info.deviceId = TrexFramingTest.A;
        info.model = "model 1";
        info.name = "dev";
        info.vendor = "v";
        info.firmware = "15";
        byte[] good = TrexFramingTest.frame(info);
        byte[] bad = good.clone();
        // The model's length prefix, after the 32-byte header and the 18-byte device id, turns negative.
        bad[50] = bad[51] = (byte) 0xFF;
        DatagramSocket sender = new DatagramSocket();
        // The bad copy is sent first, so the first item polled must come from the good one. Had
        // the bad datagram produced an error or a packet, that item would sit ahead of it in the
        // queue.
        for (byte[] data : new byte[][] { bad, good }) {
            sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        }
        // A DeviceInfoPacket arriving within 5 s also shows the gate kept reading after the bad
        // datagram.
        assertTrue(received.poll(5, TimeUnit.SECONDS) instanceof DeviceInfoPacket);
        gate.close();
        sender.close();
    }
}
