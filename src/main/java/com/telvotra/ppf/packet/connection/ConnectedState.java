/*
 * State for a live connection: sends go straight to Connection.sendOrQueue with protocol id 0
 * instead of being queued, and entering the state first replays the queue and then tells the
 * listener. A securing request moves to SecuringState, and a disconnect request notifies the
 * listener and moves to ClosedState.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.collections.ConnectionList;

public class ConnectedState extends State {

    public ConnectedState(Connection connection) {
        super(connection);
    }

    @Override
    public void onEnter() {
        // Replaying before handleConnected sends the queued packets ahead of any packets the
        // listener sends from onConnected.
        flushQueue();
        connection.handleConnected();
        super.onEnter();
    }

    @Override
    public final void send(Packet packet) {
        connection.sendOrQueue(packet, (short) 0, null, null, null);
    }

    @Override
    public final void sendWithId(Packet packet, int messageId) {
        connection.sendOrQueue(packet, (short) 0, new Integer(messageId), null, null);
    }

    @Override
    public final void sendWithCallback(Packet packet, Callback cb) {
        connection.sendOrQueue(packet, (short) 0, null, cb, null);
    }

    @Override
    public final void sendWithRequestId(Packet packet, Integer requestId) {
        connection.sendOrQueue(packet, (short) 0, null, null, requestId);
    }

    @Override
    public void onSecure() {
        connection.getListener().onSecureRequest();
        connection.setState(new SecuringState(connection));
    }

    @Override
    public final void sendImmediately(Packet packet) {
        connection.sendOrQueue(packet, (short) 0, null, null, null);
    }

    @Override
    public final void flushQueue() {
        // drainQueue empties the live queue first, so requests that sendOrQueue re-queues while
        // unsecured land there and not in the list being walked.
        ConnectionList oldQueue = connection.drainQueue();
        for (int i = 0; i < oldQueue.size(); ++i) {
            PacketRequest pr = oldQueue.itemAt(i);
            if (pr instanceof IdentifiedRequest) {
                // Passing the packet id again re-registers its reply timeout.
                connection.sendOrQueue(pr.getPacket(), pr.getProtocolId(), ((IdentifiedRequest) pr).getPacketId(), null, pr.getRequestId());
            } else if (pr instanceof CallbackRequest) {
                connection.sendOrQueue(pr.getPacket(), pr.getProtocolId(), null, ((CallbackRequest) pr).getCallback(), pr.getRequestId());
            } else {
                connection.sendOrQueue(pr.getPacket(), pr.getProtocolId(), null, null, pr.getRequestId());
            }
        }
    }

    @Override
    public final void onDisconnect() {
        connection.getListener().onDisconnecting(connection);
        connection.setState(new ClosedState(connection));
    }

    /**
     * Empty so that a repeated handleConnect does not rebuild the state and replay or notify a
     * second time.
     */
    @Override
    final void enterConnected() {
    }
}
