package com.telvotra.ppf.packet;

import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.connection.net.Listener;
import com.telvotra.ppf.connection.net.TcpListener;
import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;
import com.telvotra.ppf.connection.task.tcp.TcpWaitConnectionsTask;

/**
 * Accepting TCP endpoint on one port. Accepted connections and errors are forwarded to the
 * GateListener.
 */
public final class TcpServer extends Packet2 {

    private GateListener listener = new NullGateListener();

    private int port;

    private Listener socketServer;

    private SessionThread acceptThread; // listen thread

    public TcpServer(short versionCode, int flags, int port, Integer connectionId, GateListener listener) throws ConnectFailureException, TransportException {
        super(versionCode, flags, connectionId);
        this.port = port;
        this.listener = listener;
        socketServer = new TcpListener(port);
        socketServer.setTimeout();
        socketServer.setReuseAddress();
        // Accepting runs on its own thread, and the socket is fully configured before that
        // thread's task is added.
        acceptThread = new SessionThread(this.toString());
        acceptThread.start();
        acceptThread.addTask(new TcpWaitConnectionsTask(this));
    }

    @Override
    public final synchronized void close() {
        // The listener is swapped first, so addConnection and notifyError calls made during or after
        // shutdown no longer reach the previous listener. All three methods are synchronized.
        listener = new NullGateListener();
        acceptThread.interrupt();
        // Close failures are ignored so that the base close still runs.
        try {
            socketServer.close();
        } catch (Exception e) {
            // nothing
        }
        super.close();
    }

    public final synchronized void addConnection(Connection socket) {
        listener.onOpen(this, socket);
    }

    public final synchronized void notifyError(String s) {
        listener.onError(this, s);
    }

    public final Listener getListener() {
        return socketServer;
    }

    @Override
    public final short getProtocolId() {
        return protocolId;
    }

    @Override
    public final String toString() {
        return "@TcpServer port: " + port;
    }
}
