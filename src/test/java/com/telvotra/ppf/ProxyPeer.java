package com.telvotra.ppf;

import android.content.Context;

import com.telvotra.ppf.b.d.packet.DeviceInfoPacket;
import com.telvotra.ppf.b.d.packet.PeerAreaPacket;
import com.telvotra.ppf.b.d.packet.ServiceTypesPacket;
import com.telvotra.ppf.core.channel.packet.ChannelClose;
import com.telvotra.ppf.core.channel.packet.OpenChannelConfirmation;
import com.telvotra.ppf.core.channel.packet.OpenChannelPacket;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketEnum;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.PacketIoFactory;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * The proxy server stand-in run as its own process, and a second device on it played by the
 * framework's own packet classes: it signs on, starts TLS and tells its place as the framework
 * does, then sends packets and takes what reaches it, answering a channel as its receiver.
 */
public final class ProxyPeer {

    public static Process server;
    public static int port;

    /** Starts the stand-in on a free port and points the app's framework settings at it. */
    public static void startServer(Context app) throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "stubs/java/com/zentarel/stubs/PeerProxyServer.java", String.valueOf(port), "target").start();
        BufferedReader said = new BufferedReader(new InputStreamReader(server.getInputStream()));
        for (String line = said.readLine(); line != null && !line.startsWith("proxy server on"); line = said.readLine()) {
        }
        pointAt(app, port);
    }

    /** Points the app's framework settings at the proxy server port on this machine. */
    public static void pointAt(Context app, int port) throws Exception {
        try (OutputStream out = app.openFileOutput("settings.xml", Context.MODE_PRIVATE)) {
            out.write(("<Settings><PPF><Services><PPFProtocolService><Host>127.0.0.1</Host><Port>" + port
                + "</Port></PPFProtocolService><PeerService/></Services></PPF></Settings>").getBytes("UTF-8"));
        }
    }

    public final DeviceId id;
    private Socket socket;
    private DataInputStream in;
    private final PacketHeader header = new PacketHeader();
    private final PacketHeader received = new PacketHeader();

    public ProxyPeer(DeviceId id) throws Exception {
        this.id = id;
        socket = new Socket("127.0.0.1", port);
        in = new DataInputStream(socket.getInputStream());
        DeviceInfoPacket info = new DeviceInfoPacket();
        info.deviceId = id;
        send(info);
        receive(5000);
        send(new ServiceTypesPacket());
        receive(5000);
        SSLSocket tls = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket(socket, "127.0.0.1", port, true);
        SSLParameters params = tls.getSSLParameters();
        params.setEndpointIdentificationAlgorithm("HTTPS");
        tls.setSSLParameters(params);
        tls.startHandshake();
        socket = tls;
        in = new DataInputStream(tls.getInputStream());
    }

    /** Tells the server its place, visibility range and application, as the framework's PeerAreaPacket does. */
    public void place(double lat, double lon, int range, AppId app) throws Exception {
        send(new PeerAreaPacket(new DeviceLocation(lat, lon, 0, 0), new AppId[] {app}, range));
        receive(5000);
    }

    public void send(Packet packet) throws Exception {
        sendAs(packet, null);
    }

    private void sendAs(Packet packet, Integer seq) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PacketWriter writer = PacketIoFactory.createWriter(bytes, 0);
        header.initFrom(packet);
        int own = header.getSeq();
        if (seq != null) {
            header.setSeq(seq);
        }
        header.write(writer);
        header.setSeq(own);
        packet.write(writer);
        socket.getOutputStream().write(bytes.toByteArray());
    }

    /**
     * The next packet that reaches this device within the time, or null; a channel opened to it
     * is confirmed and its close answered, as the framework's receiving side does.
     */
    public Packet receive(int millis) throws Exception {
        socket.setSoTimeout(millis);
        byte[] head = new byte[32];
        try {
            in.readFully(head);
        } catch (SocketTimeoutException none) {
            return null;
        }
        received.read(PacketIoFactory.createReader(head, 0), 32);
        byte[] body = new byte[received.getLength()];
        in.readFully(body);
        Packet packet = PacketEnum.createPacket(received.getPrId(), received.getMessId());
        packet.read(PacketIoFactory.createReader(body, 0), body.length);
        if (packet instanceof OpenChannelPacket) {
            open = (OpenChannelPacket) packet;
            sendAs(new OpenChannelConfirmation(open.getFrom(), open.getRecipientId(), 1, 1 << 20, open.getMaxPacketSize()),
                received.getSeq());
        } else if (packet instanceof ChannelClose) {
            send(new ChannelClose(open.getFrom(), open.getRecipientId()));
        }
        return packet;
    }

    private OpenChannelPacket open;

    public void close() throws Exception {
        socket.close();
    }
}
