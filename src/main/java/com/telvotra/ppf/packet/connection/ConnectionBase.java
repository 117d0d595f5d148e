/*
 * Holds a back reference to its Connection; onAttach is an empty hook for subclasses.
 */
package com.telvotra.ppf.packet.connection;

public class ConnectionBase {

    protected final Connection connection;

    public ConnectionBase(Connection c) {
        connection = c;
    }

    public void onAttach() {
    }
}
