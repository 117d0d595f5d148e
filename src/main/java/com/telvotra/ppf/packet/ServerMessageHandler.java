/*
 * State object for ConnectionManager that unpacks each request event into the arguments of one
 * manager method. It also ties the manager's lifecycle to a timer. Starting adds timer 1 with
 * value 4000, and each expiry of that timer runs checkTimeouts. Stopping removes the timer and
 * then closes every client, server and gate.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;
import com.telvotra.ppf.events.ConnectRequest;
import com.telvotra.ppf.events.CreateTcpServerRequest;
import com.telvotra.ppf.events.CreateUdpGateRequest;
import com.telvotra.ppf.events.DisconnectRequest;
import com.telvotra.ppf.events.RemoveTcpServerRequest;
import com.telvotra.ppf.events.RemoveUdpGateRequest;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.events.SendUdpPacketRequest;
import com.telvotra.ppf.events.StartSecureConnectionRequest;
import com.telvotra.ppf.timer.AddTimerEvent;
import com.telvotra.ppf.timer.RemoveTimerEvent;
import com.telvotra.ppf.timer.TimeoutEvent;

public final class ServerMessageHandler extends State {

    private ConnectionManager server;

    /**
     * The service passed in must be a ConnectionManager, because the cast throws
     * ClassCastException for any other service.
     */
    public ServerMessageHandler(Service2 service) {
        super(service);
        server = (ConnectionManager) service;
    }

    @Override
    public final boolean onStart(Event event) {
        // Create timer
        handler.send(new AddTimerEvent(1, 4000L, ServiceType.TREX));
        return super.onStart(event);
    }

    @Override
    public final boolean onStop(Event event) {
        // Timer 1 is removed first, and then closeAllConnections shuts down every client, server
        // and gate.
        handler.send(new RemoveTimerEvent(1, ServiceType.TREX, 0));
        server.closeAllConnections();
        return super.onStop(event);
    }

    public final boolean onTimeout(Event e) {
        // Only timer 1, the one added in onStart, triggers the scan. The handler returns false for
        // every timeout.
        if (((TimeoutEvent) e).getTimerId() == 1) {
            server.checkTimeouts();
        }
        return false;
    }

    /**
     * Each request handler casts the event to one request type and returns true once the call is made.
     * ConnectionManager reports any failure through its own events, not through this return value.
     */
    public final boolean onConnectRequest(Event e) {
        ConnectRequest req = (ConnectRequest) e;
        server.createTcpConnection(req.getProtocolVersion(), req.getFlags(), req.getHost(), req.getPort(), req.getSessionId());
        return true;
    }

    public final boolean onDisconnectRequest(Event e) {
        DisconnectRequest req = (DisconnectRequest) e;
        server.disconnect(req.getConnectionId());
        return true;
    }

    public final boolean onStartSecureConnectionRequest(Event e) {
        StartSecureConnectionRequest req = (StartSecureConnectionRequest) e;
        server.startSecureConnection(req.getConnectionId(), req.getMode());
        return true;
    }

    public final boolean onSendTcpPacketRequest(Event e) {
        SendTcpPacketRequest req = (SendTcpPacketRequest) e;
        // The session id and the data travel to the client packed together in one Pair.
        server.sendTcpPacket(req.getConnectionId(), req.getPacket(), req.getChannel(), new Pair(req.getSessionId(), req.getData()), req.getRequestId());
        return true;
    }

    public final boolean onSendUdpPacketRequest(Event e) {
        SendUdpPacketRequest req = (SendUdpPacketRequest) e;
        server.sendPacket(req.getConnectionId(), req.getPacket(), req.getPort());
        return true;
    }

    public final boolean onCreateUdpGateRequest(Event e) {
        CreateUdpGateRequest req = (CreateUdpGateRequest) e;
        // The request's magic value is passed as the port argument, and its session id as the
        // requestId echoed in the created or error event.
        server.createPacketConnection(req.getProtocolVersion(), req.getFlags(), req.getMagic(), req.getSessionId());
        return true;
    }

    public final boolean onRemoveUdpGateRequest(Event e) {
        RemoveUdpGateRequest req = (RemoveUdpGateRequest) e;
        server.closeConnection(req.getConnectionId());
        return true;
    }

    public final boolean onCreateTcpServerRequest(Event e) {
        CreateTcpServerRequest req = (CreateTcpServerRequest) e;
        // As for UDP gates, the magic value is passed as the port and the session id as the
        // requestId.
        server.createTcpServer(req.getProtocolVersion(), req.getFlags(), req.getMagic(), req.getSessionId());
        return true;
    }

    public final boolean onRemoveTcpServerRequest(Event e) {
        RemoveTcpServerRequest req = (RemoveTcpServerRequest) e;
        server.closeServer(req.getConnectionId());
        return true;
    }
}
