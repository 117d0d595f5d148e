/*
 * Waits after OfflineState.onConnect; sends queue through the State defaults, and disconnect
 * returns to OfflineState.
 */
package com.telvotra.ppf.packet.connection;

public final class ClosingState extends State {

    public ClosingState(Connection c) {
        super(c);
    }

    @Override
    public final void onDisconnect() {
        connection.setState(new OfflineState(connection));
    }
}
