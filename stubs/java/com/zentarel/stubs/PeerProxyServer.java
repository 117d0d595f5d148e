package com.zentarel.stubs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the framework's proxy server (settings.xml Host / Port, proxy mode), which can't be
 * had. It listens on 127.0.0.1 and speaks the framework's TREX protocol: a 32-byte little-endian
 * header (magic, seq, message id, body length, flag, protocol id and version, padding), then the
 * body; each reply echoes its request's seq. A client signs on with its device info (id 7,
 * answered 9), asks to start TLS (2, answered 1 on the plain socket, then a TLS handshake with this
 * server's key), tells its place, visibility range in metres (0 = hidden) and applications (6,
 * answered 3), and asks for devices: around itself (10, answered 11), around a point (12, answered
 * 13) or by id (14, answered 15), each list nearest first and only the devices whose own range
 * reaches the asker. Datagrams (5) and channel messages (201 to 208) go to the device whose id
 * opens their body; a device is gone when its connection closes.
 * The key pair (certificate for 127.0.0.1) is made with keytool at the first start, beside the
 * trust store that a client's JVM is given (javax.net.ssl.trustStore, password "changeit").
 * Run: java stubs/java/com/zentarel/stubs/PeerProxyServer.java [port, default 7000] [folder, default target]
 */
public final class PeerProxyServer {

    private static final int MAGIC = 1431716176;
    private static final String PASSWORD = "changeit";

    private static final class Device {
        byte[] id = new byte[18];
        OutputStream out;
        double lat = Double.NaN;
        double lon;
        double alt;
        double accuracy;
        int range;
        Set<String> apps = new HashSet<>();
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final SSLContext tls;

    private PeerProxyServer(SSLContext tls) {
        this.tls = tls;
    }

    public static void main(String[] args) throws Exception {
        ServerSocket server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7000,
            new File(args.length > 1 ? args[1] : "target"));
        System.out.println("proxy server on 127.0.0.1:" + server.getLocalPort());
    }

    /** Serves on its own threads until the returned socket is closed. */
    public static ServerSocket start(int port, File folder) throws Exception {
        final PeerProxyServer proxy = new PeerProxyServer(context(folder));
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    new Thread(() -> proxy.serve(client), "Proxy server client").start();
                }
            } catch (IOException closed) {
            }
        }, "Proxy server").start();
        return server;
    }

    /** The server's TLS context; its key store, and the clients' trust store, are made first. */
    private static SSLContext context(File folder) throws Exception {
        File keys = new File(folder, "proxy-server.p12");
        if (!keys.exists()) {
            folder.mkdirs();
            File cert = new File(folder, "proxy-server.cer");
            keytool("-genkeypair", "-alias", "proxy", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", keys.getPath());
            keytool("-exportcert", "-alias", "proxy", "-keystore", keys.getPath(), "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "proxy", "-file", cert.getPath(),
                "-keystore", new File(folder, "proxy-trust.p12").getPath());
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storetype", "PKCS12", "-storepass", PASSWORD));
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed");
        }
    }

    private static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static String id(ByteBuffer body) {
        byte[] id = new byte[18];
        body.get(id);
        return new String(id, StandardCharsets.ISO_8859_1);
    }

    private static String fixedString(ByteBuffer body) {
        byte[] text = new byte[64];
        body.get(text);
        int end = 0;
        while (end < text.length && text[end] != 0) {
            end++;
        }
        return new String(text, 0, end);
    }

    private static void send(OutputStream out, int seq, int messId, ByteBuffer body) throws IOException {
        ByteBuffer packet = ByteBuffer.allocate(32 + body.position()).order(ByteOrder.LITTLE_ENDIAN);
        packet.putInt(MAGIC).putInt(seq).putInt(messId).putInt(body.position());
        packet.putShort((short) 0).putShort((short) 1).putShort((short) 1).put(new byte[10]);
        packet.put(body.array(), 0, body.position());
        synchronized (out) {
            out.write(packet.array());
            out.flush();
        }
    }

    private static ByteBuffer body(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The devices the asker may see within distance metres of a point (any distance when
     * negative), nearest first, the first offset left out, at most limit: never the asker, only
     * those that run the application (when one is named) and whose own range reaches the asker.
     */
    private List<Object[]> find(Device me, String app, double lat, double lon, int within, int offset, int limit) {
        List<Object[]> found = new ArrayList<>();
        for (Map.Entry<String, Device> e : devices.entrySet()) {
            Device d = e.getValue();
            if (d == me || Double.isNaN(d.lat) || Double.isNaN(me.lat) || (app != null && !d.apps.contains(app))
                || distance(me.lat, me.lon, d.lat, d.lon) > d.range) {
                continue;
            }
            int far = distance(lat, lon, d.lat, d.lon);
            if (within < 0 || far <= within) {
                found.add(new Object[] {d, far});
            }
        }
        found.sort((a, b) -> (Integer) a[1] - (Integer) b[1]);
        return found.subList(Math.min(offset, found.size()), Math.min(offset + Math.max(limit, 0), found.size()));
    }

    private static ByteBuffer peers(List<Object[]> found) {
        ByteBuffer out = body(2 + found.size() * (18 + 4 + 32));
        out.putShort((short) found.size());
        for (Object[] f : found) {
            Device d = (Device) f[0];
            out.put(d.id).putInt((Integer) f[1]).putDouble(d.lat).putDouble(d.lon).putDouble(d.alt).putDouble(d.accuracy);
        }
        return out;
    }

    private void serve(Socket client) {
        String self = null;
        Device mine = null;
        Socket socket = client;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[32];
            while (true) {
                in.readFully(head);
                ByteBuffer header = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                if (header.getInt() != MAGIC) {
                    throw new IOException("not a TREX header");
                }
                int seq = header.getInt();
                int messId = header.getInt();
                byte[] raw = new byte[header.getInt()];
                in.readFully(raw);
                ByteBuffer body = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
                if (messId == 2) {
                    send(out, seq, 1, body(0));
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                    secure.setUseClientMode(false);
                    secure.startHandshake();
                    socket = secure;
                    in = new DataInputStream(secure.getInputStream());
                    out = secure.getOutputStream();
                    synchronized (devices) {
                        if (mine != null) {
                            mine.out = out;
                        }
                    }
                    continue;
                }
                ByteBuffer reply = null;
                int replyId = 0;
                OutputStream relay = null;
                synchronized (devices) {
                    Device me = mine;
                    if (messId == 7) {
                        me = new Device();
                        body.get(me.id);
                        self = new String(me.id, StandardCharsets.ISO_8859_1);
                        me.out = out;
                        devices.put(self, me);
                        mine = me;
                        replyId = 9;
                        reply = body(0);
                    } else if (me == null) {
                        throw new IOException("message " + messId + " before device info");
                    } else if (messId == 6) {
                        me.lat = body.getDouble();
                        me.lon = body.getDouble();
                        me.alt = body.getDouble();
                        me.accuracy = body.getDouble();
                        if (Math.abs(me.lat) > 90 || Math.abs(me.lon) > 180) {
                            me.lat = Double.NaN;
                        }
                        me.range = body.getInt();
                        me.apps.clear();
                        for (int n = body.getShort(); n > 0; n--) {
                            byte[] app = new byte[body.getShort()];
                            body.get(app);
                            me.apps.add(new String(app));
                        }
                        replyId = 3;
                        reply = body(0);
                    } else if (messId == 10) {
                        String app = fixedString(body);
                        int within = body.getInt();
                        int limit = body.getInt();
                        replyId = 11;
                        reply = peers(find(me, app, me.lat, me.lon, within, body.getInt(), limit));
                    } else if (messId == 12) {
                        String app = fixedString(body);
                        int within = body.getInt();
                        int limit = body.getInt();
                        int offset = body.getInt();
                        replyId = 13;
                        reply = peers(find(me, app, body.getDouble(), body.getDouble(), within, offset, limit));
                    } else if (messId == 14) {
                        List<Object[]> visible = find(me, null, me.lat, me.lon, -1, 0, devices.size());
                        List<Object[]> found = new ArrayList<>();
                        for (int n = body.getShort(); n > 0; n--) {
                            Device asked = devices.get(id(body));
                            for (Object[] f : visible) {
                                if (f[0] == asked) {
                                    found.add(f);
                                }
                            }
                        }
                        replyId = 15;
                        reply = peers(found);
                    } else if (messId == 5 || (messId >= 201 && messId <= 208)) {
                        Device to = devices.get(id(body));
                        relay = to == null ? null : to.out;
                    }
                }
                if (reply != null) {
                    send(out, seq, replyId, reply);
                } else if (relay != null) {
                    synchronized (relay) {
                        relay.write(head);
                        relay.write(raw);
                        relay.flush();
                    }
                }
            }
        } catch (Exception ended) {
            synchronized (devices) {
                if (mine != null && devices.get(self) == mine) {
                    devices.remove(self);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
