package com.zentarel.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the socket proximity proxy (settings fakeProximityConnectionHost / Port, connection
 * type 2) that can't be had. It listens on 127.0.0.1 and speaks SocketConnection's protocol: each
 * request is a frame (int length, then int type and fields), each answered by one frame. Types:
 * 0 register (id, lat, lon), 1 nearby (flag, [lat, lon], distance), 2 send (to id, bytes),
 * 4 location (lat, lon), 5 disconnect, 6 peer (id), 7 poll, 8 visibility range (0 = hidden).
 * Devices are seen within the asked distance and their own range; distances in metres.
 * Run: java stubs/java/com/zentarel/stubs/ProximityProxy.java [port, default 666]
 */
public final class ProximityProxy {

    private static final class Device {
        double lat;
        double lon;
        int range = Integer.MAX_VALUE;
        final List<Object[]> inbox = new ArrayList<>();
    }

    private final Map<String, Device> devices = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ServerSocket server = start(args.length > 0 ? Integer.parseInt(args[0]) : 666);
        System.out.println("proximity proxy on 127.0.0.1:" + server.getLocalPort());
    }

    /** Serves on its own threads until the returned socket is closed. */
    public static ServerSocket start(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final ProximityProxy proxy = new ProximityProxy();
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    new Thread(() -> proxy.serve(client), "Proximity proxy client").start();
                }
            } catch (IOException closed) {
            }
        }, "Proximity proxy").start();
        return server;
    }

    private static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static String readString(DataInputStream in) throws IOException {
        return new String(readBytes(in));
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    private static void writeBytes(DataOutputStream out, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    private void serve(Socket client) {
        String self = null;
        try (Socket socket = client) {
            DataInputStream wire = new DataInputStream(socket.getInputStream());
            DataOutputStream reply = new DataOutputStream(socket.getOutputStream());
            while (true) {
                DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(readBytes(wire)));
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(body);
                int type = in.readInt();
                synchronized (devices) {
                    Device me = self == null ? null : devices.get(self);
                    if (type == 0) {
                        self = readString(in);
                        me = new Device();
                        me.lat = in.readDouble();
                        me.lon = in.readDouble();
                        devices.put(self, me);
                    } else if (me == null) {
                        throw new IOException("request " + type + " before register");
                    } else if (type == 1) {
                        boolean at = in.readBoolean();
                        double lat = at ? in.readDouble() : me.lat;
                        double lon = at ? in.readDouble() : me.lon;
                        int within = in.readInt();
                        List<String> found = new ArrayList<>();
                        for (Map.Entry<String, Device> e : devices.entrySet()) {
                            Device d = e.getValue();
                            int far = distance(lat, lon, d.lat, d.lon);
                            if (d != me && far <= within && far <= d.range) {
                                found.add(e.getKey());
                            }
                        }
                        out.writeInt(found.size());
                        for (String id : found) {
                            Device d = devices.get(id);
                            writeBytes(out, id.getBytes());
                            out.writeInt(distance(lat, lon, d.lat, d.lon));
                            out.writeDouble(d.lat);
                            out.writeDouble(d.lon);
                        }
                    } else if (type == 2) {
                        Device to = devices.get(readString(in));
                        byte[] data = readBytes(in);
                        if (to != null) {
                            to.inbox.add(new Object[] {self, data});
                        }
                    } else if (type == 4) {
                        me.lat = in.readDouble();
                        me.lon = in.readDouble();
                    } else if (type == 6) {
                        Device d = devices.get(readString(in));
                        out.writeBoolean(d != null);
                        if (d != null) {
                            out.writeInt(distance(me.lat, me.lon, d.lat, d.lon));
                            out.writeDouble(d.lat);
                            out.writeDouble(d.lon);
                        }
                    } else if (type == 7) {
                        out.writeInt(me.inbox.size());
                        for (Object[] datagram : me.inbox) {
                            writeBytes(out, ((String) datagram[0]).getBytes());
                            writeBytes(out, (byte[]) datagram[1]);
                        }
                        me.inbox.clear();
                    } else if (type == 8) {
                        me.range = in.readInt();
                    } else if (type == 5) {
                        devices.remove(self);
                        self = null;
                    }
                }
                writeBytes(reply, body.toByteArray());
                reply.flush();
            }
        } catch (IOException ended) {
            synchronized (devices) {
                if (self != null) {
                    devices.remove(self);
                }
            }
        }
    }
}
