package com.zentarel.stubs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the remote log server (settings remoteDebugHost / remoteLogPort) that can't be had.
 * It listens on 127.0.0.1 and prints every record a SocketLogChannel sends, one writeUTF string
 * each, until the sender closes; then it waits for the next sender.
 * Run: java stubs/java/com/zentarel/stubs/RemoteLogReceiver.java [port, default 555]
 */
public final class RemoteLogReceiver {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 555;
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("remote log receiver on 127.0.0.1:" + server.getLocalPort());
            while (true) {
                try (Socket client = server.accept();
                     DataInputStream in = new DataInputStream(client.getInputStream())) {
                    System.out.println("-- connected " + client.getRemoteSocketAddress());
                    while (true) {
                        System.out.print(in.readUTF());
                        System.out.flush();
                    }
                } catch (EOFException e) {
                    System.out.println("-- closed");
                }
            }
        }
    }
}
