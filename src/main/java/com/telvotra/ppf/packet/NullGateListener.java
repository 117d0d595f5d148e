package com.telvotra.ppf.packet;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.connection.net.Connection;

/**
 * Gate listener which intercepts events and does nothing.
 */
final class NullGateListener implements GateListener, UdpGateListener {

  /**
   * Ignores every event, so a gate can always hold a non-null listener.
   */
  @Override
  public final void onOpen(TcpServer gate, Connection connection) {
    // do nothing
  }

  @Override
  public final void onError(TcpServer gate, String error) {
    // do nothing
  }

  @Override
  public final void onPacket(UdpGate gate, PacketHeader header, Packet packet, Endpoint endp) {
    // do nothing
  }

  @Override
  public final void onError(UdpGate gate, String error) {
    // do nothing
  }

}
