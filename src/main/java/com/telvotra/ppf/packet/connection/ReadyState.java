/*
 * Connected and secured state: entering it only replays the queue, without a second onConnected,
 * and a further securing request is ignored.
 */
package com.telvotra.ppf.packet.connection;

public final class ReadyState extends ConnectedState {

    public ReadyState(Connection c) {
        super(c);
    }

    @Override
    public final void onEnter() {
        flushQueue();
    }

    @Override
    public final void onSecure() {
    }
}
