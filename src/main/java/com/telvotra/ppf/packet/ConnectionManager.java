/*
 * Keeps the TCP clients, TCP servers and UDP gates of one dispatch service, each under an integer
 * id from one shared counter, and turns their callbacks and the requests routed to it into events.
 * The constructor registers request events with filter handlers that call the ServerMessageHandler
 * state, which in turn calls the public methods here. Those methods look the target up by id and
 * report success or failure only by sending events. TCP clients sit in a map locked on itself,
 * with deferred removal that checkTimeouts completes. Servers and gates sit in maps guarded by
 * this object's lock.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.connection.collection.IndexMap;
import com.telvotra.ppf.connection.collection.RegistryMap;
import com.telvotra.ppf.connection.collection.TaskRegistry;
import com.telvotra.ppf.error.ConnectionNotFoundException;
import com.telvotra.ppf.error.UnexpectedException;
import com.telvotra.ppf.events.ConnectFailedEvent;
import com.telvotra.ppf.events.ConnectionErrorEvent;
import com.telvotra.ppf.events.ConnectionSecuredEvent;
import com.telvotra.ppf.events.DisconnectedEvent;
import com.telvotra.ppf.events.IncomingTcpConnectionEvent;
import com.telvotra.ppf.events.ProtocolCode;
import com.telvotra.ppf.events.TcpConnectedEvent;
import com.telvotra.ppf.events.TcpPacketReceivedEvent;
import com.telvotra.ppf.events.TcpServerCreateErrorEvent;
import com.telvotra.ppf.events.TcpServerCreatedEvent;
import com.telvotra.ppf.events.TcpServerErrorEvent;
import com.telvotra.ppf.events.UdpListenerCreateErrorEvent;
import com.telvotra.ppf.events.UdpListenerCreatedEvent;
import com.telvotra.ppf.events.UdpListenerRuntimeErrorEvent;
import com.telvotra.ppf.events.UdpPacketReceivedEvent;
import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.timer.TimerEventType;
import com.telvotra.ppf.util.ValuesIterator;

import java.util.HashMap;

public final class ConnectionManager extends DispatchService implements ConnectionListener, GateListener, UdpGateListener {

    /**
     * Static, so ids are unique across every ConnectionManager in the process and are shared by
     * clients, servers and gates. It is read and bumped only in nextConnectionId.
     */
    private static int connectionCounter = 0;

    /**
     * Guarded by its own monitor rather than by this. Entries passed to removeTcpConnection stay
     * until checkTimeouts calls removeMarked, or until closeAllConnections clears the map.
     */
    private TaskRegistry tcpConnections = new TaskRegistry();

    /**
     * Guarded by this object's lock, which the synchronized helpers and closeAllConnections take.
     */
    private IndexMap packetConnections = new IndexMap();

    /**
     * Guarded by this object's lock, like packetConnections.
     */
    private RegistryMap servers = new RegistryMap();

    public ConnectionManager(Dispatcher domain) {
        super(domain, ServiceType.TREX);
        // Each request code is bound to a filter that calls one ServerMessageHandler method, for
        // example CONNECT_TO_SERVER to onConnectRequest. The filter names differ from the requests
        // they carry, so each filter's handle method gives the real pairing.
        addHandler(new EventId(ProtocolCode.CONNECT_TO_SERVER, ServiceType.TREX), new SendDataFilter(this));
        addHandler(new EventId(ProtocolCode.DISCONNECT_FROM_SERVER, ServiceType.TREX), new SendCloseFilter(this));
        addHandler(new EventId(ProtocolCode.START_SECURE_CONNECTION, ServiceType.TREX), new SendAckFilter(this));
        addHandler(new EventId(ProtocolCode.SEND_TCP_PACKET, ServiceType.TREX), new SendSessionFilter(this));
        addHandler(new EventId(ProtocolCode.SEND_UDP_PACKET, ServiceType.TREX), new SendBindFilter(this));
        addHandler(new EventId(ProtocolCode.CREATE_UDP_GATE, ServiceType.TREX), new SendStatusFilter(this));
        addHandler(new EventId(ProtocolCode.REMOVE_UDP_GATE, ServiceType.TREX), new SendDisconnectFilter(this));
        addHandler(new EventId(ProtocolCode.CREATE_TCP_SERVER, ServiceType.TREX), new SendRemoveFilter(this));
        addHandler(new EventId(ProtocolCode.REMOVE_TCP_SERVER, ServiceType.TREX), new SendPingFilter(this));
        // Timer expiries are registered under the TIMEOUT service type, not TREX.
        addHandler(new EventId(TimerEventType.timeOut, ServiceType.TIMEOUT), new ConnectionFilter(this));
        // Every filter casts getState() to ServerMessageHandler, so the state set here must stay
        // of that type.
        setState(new ServerMessageHandler(this));
    }

    private synchronized void addPacketConnection(UdpGate gate) {
        packetConnections.put(gate.getConnectionId(), gate);
    }

    private synchronized void addServer(TcpServer tcpServer) {
        servers.put(tcpServer.getConnectionId(), tcpServer);
    }

    private synchronized void removeConnection(UdpGate gate) {
        // A null gate, as left by a failed lookup or construction, is ignored. Otherwise the gate
        // is closed before it leaves the map.
        if (gate != null) {
            gate.close();
            packetConnections.remove(gate.getConnectionId());
        }
    }

    private synchronized void removeServer(TcpServer tcpServer) {
        if (tcpServer != null) {
            tcpServer.close();
            servers.remove(tcpServer.getConnectionId());
        }
    }

    private void addTcpConnection(TcpClient socket) {
        synchronized (tcpConnections) {
            AndroidLogger.getInstance().info(ServiceType.TREX, "addTcpConnection: " + socket);
            tcpConnections.put(socket.getConnectionId(), socket);
        }
    }

    /**
     * An unknown id throws rather than returning null, so each public caller handles a lookup
     * failure in its catch block and reports it as an event.
     */
    private TcpClient getTcpConnection(Integer connectionId) throws ConnectionNotFoundException {
        synchronized (tcpConnections) {
            TcpClient result = (TcpClient) tcpConnections.get(connectionId);
            if (result == null) {
                throw new ConnectionNotFoundException("incorrect conenctionId: " + connectionId);
            }
            return result;
        }
    }

    private void removeTcpConnection(TcpClient socket) {
        synchronized (tcpConnections) {
            if (socket != null) {
                AndroidLogger.getInstance().info(ServiceType.TREX, "removeTcpConnection: " + socket);
                // The client is closed at once, even though its map entry lingers until
                // removeMarked.
                socket.close();
                // removal takes effect on the next removeMarked()
                tcpConnections.markForRemoval(socket.getConnectionId());
            }
        }
    }

    private synchronized UdpGate getPacketConnection(Integer connectionId) throws ConnectionNotFoundException {
        UdpGate gate = (UdpGate) packetConnections.get(connectionId);
        if (gate == null) {
            throw new ConnectionNotFoundException("incorrect conenctionId");
        }
        return gate;
    }

    private synchronized TcpServer getServer(Integer connectionId) throws ConnectionNotFoundException {
        TcpServer server = (TcpServer) servers.get(connectionId);
        if (server == null) {
            throw new ConnectionNotFoundException("incorrect conenctionId");
        }
        return server;
    }

    /**
     * The counter is incremented before it is read, so the first id handed out is 1. Locking on
     * the class keeps two managers from drawing the same value.
     */
    private static synchronized Integer nextConnectionId() {
        connectionCounter++;
        return new Integer(connectionCounter);
    }


    //============================================================================
    // Implementation of UdpGateListener
    //============================================================================
    @Override
    public final void onPacket(UdpGate gate, PacketHeader header, Packet packet, Endpoint endpoint) {
        // Each datagram is forwarded with the gate's id so that receivers can tell gates apart.
        send(new UdpPacketReceivedEvent(header, packet, endpoint, gate.getConnectionId()));
    }

    @Override
    public final void onError(UdpGate gate, String lastError) {
        // The error is reported first, then the gate is closed and dropped, so a gate is gone
        // after its first runtime error.
        send(new UdpListenerRuntimeErrorEvent(lastError, gate.getConnectionId()));
        removeConnection(gate);
    }

    //============================================================================
    // Implementation of ConnectionListener
    //============================================================================
    @Override
    public final void onConnected(TcpClient socket) {
        // This callback is reported as ConnectionSecuredEvent. Completion of the connect started
        // in createTcpConnection is reported from onAccepted instead.
        send(new ConnectionSecuredEvent(socket.getConnectionId()));
    }

    @Override
    public final void onDisconnected(TcpClient socket, String sReason) {
        // The event goes out before the client is closed and marked for removal.
        send(new DisconnectedEvent(socket.getConnectionId(), sReason));
        removeTcpConnection(socket);
    }

    //============================================================================
    // Implementation of GateListener
    //============================================================================
    @Override
    public final void onOpen(TcpServer parent, Connection connection) {
        try {
            // Each accepted connection gets a fresh id and a TcpClient that takes the listening
            // server's protocol id and sequence number. The event carries both the new id and the
            // server's id.
            Integer connId = nextConnectionId();
            TcpClient client = new TcpClient(parent.getProtocolId(),
                    parent.getSequenceNumber(),
                    connection,
                    connId,
                    this);
            addTcpConnection(client);
            send(new IncomingTcpConnectionEvent(connId, connection.getRemoteAddress(), parent.getConnectionId()));
        } catch (Exception e) {
            // A failure here is only logged, and no event is sent for the connection that could
            // not be wrapped.
            AndroidLogger.getInstance().error(ServiceType.TREX, "[ITcpServerListener::onConnected] exception: " + e.getClass().getName() + ", msg: " + e.getMessage());
        }
    }

    @Override
    public final void onError(TcpServer server, String s) {
        // Same order as the UDP error path: report the error, then close the server and drop it.
        send(new TcpServerErrorEvent(s, server.getConnectionId()));
        removeServer(server);
    }


    //============================================================================
    // Public API part
    //============================================================================
    public final void disconnect(Integer connectionId) {
        // On success this method sends DisconnectedEvent itself. An unknown id or a throwing
        // disconnect() is reported as ConnectionErrorEvent, and in the second case the client is
        // not removed.
        TcpClient client = null;
        try {
            client = getTcpConnection(connectionId);
            client.disconnect();
            removeTcpConnection(client);
            send(new DisconnectedEvent(connectionId, "Disconnected on request."));
        } catch (Exception e) {
            send(new ConnectionErrorEvent(connectionId, "Exception: " + e.getMessage()));
        }

    }

    public final void startSecureConnection(Integer connectionId, int mode) {
        TcpClient client = null;
        try {
            client = getTcpConnection(connectionId);
            client.startSecureConnection(mode);
        } catch (Exception e) {
            // On failure the client is dropped. client is still null when the id was unknown,
            // which removeTcpConnection ignores.
            send(new ConnectionErrorEvent(connectionId, "Exception: " + e.getMessage()));
            removeTcpConnection(client);
        }

    }

    /**
     * Any failure, including an unknown id, ends in UdpListenerRuntimeErrorEvent. The gate is then
     * closed and dropped only if the lookup had found it.
     */
    public final void sendPacket(Integer connectionId, Packet packet, short port) {
        UdpGate gate = null;
        try {
            gate = getPacketConnection(connectionId);
            gate.sendPacket(packet, port);
        } catch (Exception e) {
            send(new UdpListenerRuntimeErrorEvent("Exception: " + e.getMessage(), connectionId));
            removeConnection(gate);
        }
    }

    public final void sendTcpPacket(Integer connectionId, Packet packet, short channel, Pair id, Integer requestId) {
        TcpClient client = null;
        try {
            client = getTcpConnection(connectionId);
            client.sendPacket(packet, channel, id, requestId);
        } catch (ConnectionNotFoundException cnfe) {
            AndroidLogger.getInstance().warn(ServiceType.TREX, "sendTcpPacket exception: " + cnfe.getClass().getName() + ", msg: " + cnfe.getMessage() + ", packet: " + packet);
            send(new ConnectionErrorEvent(connectionId, cnfe.getMessage()));
        }  catch ( Exception e) {
            AndroidLogger.getInstance().error(ServiceType.TREX,"Exception during sending packet: " + e);
            send(new ConnectionErrorEvent(connectionId, "Exception during sending packet: " + e));
            removeTcpConnection(client);
        }
    }

    public final void createPacketConnection(short version, int flags, int port, int requestId) {
        // The id is drawn before construction, so a failed creation still uses one up. The error
        // event carries requestId because the new id was never announced.
        Integer connectionId = nextConnectionId();
        UdpGate gate = null;
        try {
            gate = new UdpGate(version, flags, port, connectionId, this);
            addPacketConnection(gate);
            send(new UdpListenerCreatedEvent(connectionId, requestId));
        } catch (Exception e) {
            send(new UdpListenerCreateErrorEvent("Exception: " + e.getMessage(), requestId));
            // gate is null when the constructor threw, and removeConnection ignores null.
            removeConnection(gate);
        }
    }

    public final void createTcpConnection(short version, int flags, String host, int port, int requestId) {
        Integer connectionId = nextConnectionId();
        TcpClient client = null;
        try {
            client = new TcpClient(version, flags, host, port, connectionId, this);
            // The requestId rides on the client as its attachment, so onAccepted and
            // onConnectFailed can echo it in their events.
            client.setAttachment(new Integer(requestId));
            addTcpConnection(client);
            // No success event is sent here. TcpConnectedEvent comes from onAccepted, and a later
            // failure from onConnectFailed.
            client.connect();
        } catch (Exception e) {
            send(new ConnectFailedEvent(host, port, "Exception: " + e, requestId));
            removeTcpConnection(client);
        }
    }

    //============================================================================
    // ConnectionListener
    //============================================================================
    @Override
    public final boolean onPacket(TcpClient client, PacketHeader header, Packet packet, Pair pair) {
        // The returned flag is the packet's own isHandled() value, passed back to whoever invoked
        // this callback.
        send(new TcpPacketReceivedEvent(client.getConnectionId(), header, packet, pair.getValue(), pair.getKey()));
        return packet.isHandled();
    }

    @Override
    public final void onAccepted(TcpClient client) {
        // The cast expects the Integer attachment set in createTcpConnection.
        send(new TcpConnectedEvent(client.getConnectionId(), client.getHost(), client.getPort(), ((Integer) client.getAttachment()).intValue()));
    }

    @Override
    public final void onConnectFailed(TcpClient client, String errorString) {
        send(new ConnectFailedEvent(client.getHost(), client.getPort(), errorString, ((Integer) client.getAttachment()).intValue()));
        removeTcpConnection(client);
    }

    /**
     * Closes a UDP gate. An unknown id is swallowed, and no event is sent either way.
     */
    public final void closeConnection(Integer connectionId) {
        UdpGate connection = null;
        try {
            connection = getPacketConnection(connectionId);
            removeConnection(connection);
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * This object's lock is held for the whole shutdown, so the server and gate helpers wait until
     * it ends. The TCP map's own lock is held only while the map is copied and cleared.
     */
    public final synchronized void closeAllConnections() {
        AndroidLogger.getInstance().trace(ServiceType.TREX, "removeAllConnection: ");

        ValuesIterator valueIterator;
        // The clients are taken out under the map lock but closed outside it: a closing client's
        // own thread takes that lock to report its disconnect.
        synchronized (tcpConnections) {
            valueIterator = new ValuesIterator(new HashMap(tcpConnections));
            tcpConnections.clear();
        }
        while (valueIterator.hasNext()) {
            TcpClient client = (TcpClient) valueIterator.next();
            AndroidLogger.getInstance().trace(ServiceType.TREX, "\t" + client);
            client.close();
        }

        // Servers and gates are closed while still held in their maps, and the maps are cleared
        // afterwards.
        valueIterator = new ValuesIterator(servers);
        while (valueIterator.hasNext()) {
            TcpServer server = (TcpServer) valueIterator.next();
            server.close();
        }
        servers.clear();

        valueIterator = new ValuesIterator(packetConnections);
        while (valueIterator.hasNext()) {
            UdpGate gate = (UdpGate) valueIterator.next();
            gate.close();
        }
        packetConnections.clear();
        super.start();
    }

    //============================================================================
    // TCP server
    //============================================================================
    public final void createTcpServer(short version, int flags, int port, int requestId) {
        // As with gates, the id is taken before construction. A failure is logged and reported
        // against requestId.
        Integer connectionId = nextConnectionId();
        try {
            addServer(new TcpServer(version, flags, port, connectionId, this));
            send(new TcpServerCreatedEvent(connectionId, requestId));
        } catch (Exception e) {
            AndroidLogger.getInstance().error(ServiceType.TREX, "Cann't create TcpServer: " + e);
            send(new TcpServerCreateErrorEvent("Exception: " + e.getMessage(), requestId));
        }
    }

    /**
     * Runs on each tick of timer 1 through ServerMessageHandler.onTimeout. A client whose check
     * throws UnexpectedException is reported and only marked inside the loop. removeMarked after
     * the loop then drops it without changing the map mid-iteration, together with any client
     * marked since the last tick.
     */
    public final void checkTimeouts() {
        // The whole scan holds the map lock, so adds, lookups and removals from other threads wait
        // until it finishes.
        synchronized (tcpConnections) {
            ValuesIterator valueIterator = new ValuesIterator(tcpConnections);
            while (valueIterator.hasNext()) {
                TcpClient client = (TcpClient) valueIterator.next();
                try {
                    client.checkTimeouts();
                } catch (UnexpectedException e) {
                    send(new ConnectionErrorEvent(client.getConnectionId(), "Connection timeout. Exception: " + e));
                    removeTcpConnection(client);
                }
            }
            tcpConnections.removeMarked();
        }
    }

    /**
     * Works like closeConnection, but for TCP servers. An unknown id is ignored.
     */
    public final synchronized void closeServer(Integer connectionId) {
        TcpServer connection = null;
        try {
            connection = getServer(connectionId);
            removeServer(connection);
        } catch (Exception e) {
            // nothing
        }
    }
}
