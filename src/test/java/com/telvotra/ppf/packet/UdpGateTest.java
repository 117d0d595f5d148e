package com.telvotra.ppf.packet;

import static org.junit.Assert.assertNull;

import com.telvotra.ppf.Endpoint;

import java.net.DatagramSocket;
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
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        final BlockingQueue<String> errors = new ArrayBlockingQueue<String>(4);
        UdpGate gate = new UdpGate((short) 1, 0, port, 1, new UdpGateListener() {
            public void onPacket(UdpGate g, PacketHeader h, Packet p, Endpoint e) {}
            public void onError(UdpGate g, String error) { errors.add(error); }
        });
        gate.close();
        assertNull(errors.poll(2, TimeUnit.SECONDS));
    }
}
