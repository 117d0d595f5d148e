/*
 * TcpClient listener that ignores every callback and reports each received packet as not handled.
 */
package com.telvotra.ppf.packet;

final class NoOpListener implements ConnectionListener {

    @Override
    public final void onConnected(TcpClient socket) {
        // ignore
    }

    @Override
    public final void onDisconnected(TcpClient socket, String reason) {
        // ignore
    }

    @Override
    public final boolean onPacket(TcpClient socket, PacketHeader header, Packet packet, Pair key) {
        // ignore
        return false;
    }

    @Override
    public final void onAccepted(TcpClient socket) {
        // ignore
    }

    @Override
    public final void onConnectFailed(TcpClient socket, String errorString) {
        // ignore
    }
}
