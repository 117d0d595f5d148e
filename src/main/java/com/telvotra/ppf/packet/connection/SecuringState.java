/*
 * Reached from ConnectedState.onSecure; it tells the listener on entry, queues sends through the
 * State defaults, and handleSecured moves to ReadyState.
 */
package com.telvotra.ppf.packet.connection;

public final class SecuringState extends State {

    public SecuringState(Connection c) {
        super(c);
    }

    @Override
    public final void onEnter() {
        connection.getListener().onSecuring(connection);
        super.onEnter();
    }

    @Override
    public final void enterSecured() {
        connection.setState(new ReadyState(connection));
    }
}
