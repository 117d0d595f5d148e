/*
 * Frames packets as a 32-byte header followed by the packet body, and parses frames back by
 * reading the header, checking its declared length, building the packet class registered for the
 * protocol and message ids, and reading the body. Round trips must reproduce the frame byte for
 * byte. Unknown ids, another protocol id and a damaged signature are refused. ChannelFlowTest
 * reuses frame to move packets between its sides.
 */
package com.telvotra.ppf.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.telvotra.ppf.b.d.packet.DatagramPacket2;
import com.telvotra.ppf.b.d.packet.DeviceInfoPacket;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.b.d.packet.PeerAreaPacket;
import com.telvotra.ppf.b.d.packet.PeerBatchPacket;
import com.telvotra.ppf.b.d.packet.PeerRegistrationPacket;
import com.telvotra.ppf.core.channel.packet.OpenChannelPacket;
import com.telvotra.ppf.error.InvalidPacketParamException;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TREX frame: 32-byte little-endian header, then the body of the class registered for the id. */
@RunWith(RobolectricTestRunner.class)
public class TrexFramingTest {

    /**
     * Fixed device ids, so every frame built from them is the same from run to run.
     */
    static final DeviceId A = new DeviceId("0102030405060708090A0B0C0D0E0F101112");
    static final DeviceId B = new DeviceId("A1A2A3A4A5A6A7A8A9AAABACADAEAFB0B1B2");
    static final AppId APP = new AppId("chat/1.0");

    static byte[] frame(Packet p) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PacketWriter w = PacketIoFactory.createWriter(os, 0);
        PacketHeader h = new PacketHeader();
        // The header takes its ids and body length from the packet, so callers never set them.
        h.initFrom(p);
        h.write(w);
        p.write(w);
        return os.toByteArray();
    }

    static Packet parse(byte[] data) throws Exception {
        DataReader r = PacketIoFactory.createReader(data, 0);
        PacketHeader h = new PacketHeader();
        h.read(r, 32);
        // The header's length must cover exactly the rest of the frame.
        assertEquals("body length in the header", data.length - 32, h.getLength());
        Packet p = PacketEnum.createPacket(h.getPrId(), h.getMessId());
        p.read(r, h.getLength());
        return p;
    }

    @Test
    public void packetsReadBackWithTheirFieldsAndDeclaredLength() throws Exception {
        DeviceInfoPacket info = new DeviceInfoPacket();
        info.deviceId = A;
        info.model = "model 1";
        // A non-ASCII name checks that strings round-trip through the wire encoding.
        info.name = "dev ü";
        info.versionMajor = 1;
        info.flagK = 1;
        info.vendor = "v";
        info.firmware = "15";
        Packet[] packets = {
            info,
            new OpenChannelPacket(A, B, 7, 65536, 16332, APP),
            new DatagramPacket2(A, B, APP, new byte[] { 1, 2, 3 }),
            new PeerAreaPacket(new DeviceLocation(56.5, 84.9, 200, 50), new AppId[] { APP }, 3),
            new PeerRegistrationPacket(APP, 10, 500, 1, 56.4, 84.9, 1000),
            new PeerBatchPacket(new DeviceId[] { A, B }),
        };
        for (Packet p : packets) {
            byte[] data = frame(p);
            // Each frame is the packet's own length plus the 32-byte header.
            assertEquals(p.toString(), p.getLength() + 32, data.length);
            Packet back = parse(data);
            assertEquals(p.getClass(), back.getClass());
            // Framing the parsed packet again must give the same bytes, so every field written is
            // also read back.
            assertArrayEquals(p.toString(), data, frame(back));
        }
        DeviceInfoPacket infoBack = (DeviceInfoPacket) parse(frame(info));
        assertEquals(A, infoBack.getDeviceId());
        assertEquals("dev ü", infoBack.name);
        assertEquals(APP, ((OpenChannelPacket) parse(frame(packets[1]))).getAppId());
        // The constructor's third argument, 7, reads back as the recipient id.
        assertEquals(7, ((OpenChannelPacket) parse(frame(packets[1]))).getRecipientId());

        // Negative shorts keep their value on the little-endian wire.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PacketIoFactory.createWriter(os, 0).writeShort(-2);
        assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xFF }, os.toByteArray());
        assertEquals(-2, PacketIoFactory.createReader(os.toByteArray(), 0).readShort());
    }

    @Test
    public void unknownTypeOtherProtocolAndBadSignatureAreRefused() throws Exception {
        // Message id 999 has no registered class and must throw PpfException.
        try {
            PacketEnum.createPacket(1, 999);
            fail("unknown message id");
        } catch (PpfException expected) {
        }
        try {
            // A known message id under protocol id 2 is still refused.
            PacketEnum.createPacket(2, PacketType.DEVICE_INFO.getMessageId());
            fail("protocol id other than 1");
        } catch (PpfException expected) {
        }
        byte[] data = frame(new PeerBatchPacket(new DeviceId[] { A }));
        // Flipping the lowest bit of the first byte damages the signature, and parse must throw
        // InvalidPacketParamException.
        data[0] ^= 1;
        try {
            parse(data);
            fail("wrong signature");
        } catch (InvalidPacketParamException expected) {
        }
        // XOR with 1 restores the first byte, so the first four frame bytes must equal the listed
        // signature values.
        assertEquals(Arrays.asList(0x50, 0x41, 0x56, 0x55), Arrays.asList(data[0] ^ 1, (int) data[1], (int) data[2], (int) data[3]));
    }
}
