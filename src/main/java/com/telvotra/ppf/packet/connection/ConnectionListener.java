/*
 * Notifications that Connection and its states fire on transitions; onSecureRequest, sent from
 * ConnectedState.onSecure, carries no connection argument.
 */
package com.telvotra.ppf.packet.connection;

public interface ConnectionListener {
    public void onConnected(Connection connection);
    public void onSecuring(Connection connection);
    public void onDisconnecting(Connection connection);
    public void onConnecting(Connection connection);
    public void onDisconnected(Connection connection);
    public void onSecureRequest();
}
