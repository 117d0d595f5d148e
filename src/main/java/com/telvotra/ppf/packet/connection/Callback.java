/*
 * Hook that Connection.sendOrQueue runs once a send request reaches the dispatcher, not on reply.
 */
package com.telvotra.ppf.packet.connection;

public interface Callback {
    public void onComplete();
}
