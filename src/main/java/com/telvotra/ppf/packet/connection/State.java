/*
 * Base state whose default sends all append to the queue through sendInternal, whose flush and
 * event hooks do nothing, and whose transport hooks move to ConnectedState, OfflineState or
 * ReadyState. Subclasses override only what differs, and the package-private hooks are reached
 * through Connection's public methods.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.Packet;

public class State {

    protected final Connection connection;

    public State(Connection connection) {
        this.connection = connection;
    }

    public void onEnter() {
    }

    public void send(Packet packet) {
        // Protocol id 0 is stored with the request and kept when the queue is replayed.
        connection.sendInternal(packet, (short) 0, null, null, null);
    }

    public void sendWithId(Packet packet, int messageId) {
        connection.sendInternal(packet, (short) 0, new Integer(messageId), null, null);
    }

    public void sendWithCallback(Packet packet, Callback cb) {
        connection.sendInternal(packet, (short) 0, null, cb, null);
    }

    public void sendWithRequestId(Packet packet, Integer requestId) {
        connection.sendInternal(packet, (short) 0, null, null, requestId);
    }

    void onSecure() {
    }

    public void sendImmediately(Packet packet) {
        connection.sendInternal(packet, (short) 0, null, null, null);
    }

    public void flushQueue() {
    }

    void onConnect() {
    }

    void onDisconnect() {
    }

    void enterConnected() {
        connection.setState(new ConnectedState(connection));
    }

    void enterDisconnected() {
        connection.setState(new OfflineState(connection));
    }

    void enterSecured() {
        connection.setState(new ReadyState(connection));
    }
}
