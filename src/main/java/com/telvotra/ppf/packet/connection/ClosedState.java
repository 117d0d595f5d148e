/*
 * State after ConnectedState.onDisconnect; sends queue, and handleDisconnect moves to
 * OfflineState.
 */
package com.telvotra.ppf.packet.connection;

public final class ClosedState extends State {

    public ClosedState(Connection c) {
        super(c);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
    }
}
