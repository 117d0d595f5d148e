/*
 * Initial and disconnected state: entering it reports outstanding sends and clears the queue, and
 * onConnect notifies the listener and moves to ClosingState.
 */
package com.telvotra.ppf.packet.connection;

public final class OfflineState extends State {

    public OfflineState(Connection c) {
        super(c);
    }

    @Override
    public final void onEnter() {
        connection.handleDisconnected();
    }

    @Override
    public final void onConnect() {
        connection.getListener().onConnecting(connection);
        connection.setState(new ClosingState(connection));
    }

    @Override
    public final void enterDisconnected() {
    }
}
