/*
 * Listener whose methods all do nothing; it is the field's initial value before the Connection
 * constructor overwrites it, and Connection.reset installs it so that later state changes notify
 * no one.
 */
package com.telvotra.ppf.packet.connection;

final class NullListener implements ConnectionListener {

    @Override
    public final void onSecuring(Connection connection) {
    }

    @Override
    public final void onDisconnecting(Connection connection) {
    }

    @Override
    public final void onConnecting(Connection connection) {
    }

    @Override
    public final void onDisconnected(Connection connection) {
    }

    @Override
    public final void onSecureRequest() {
    }

    @Override
    public final void onConnected(Connection connection) {
    }
}
