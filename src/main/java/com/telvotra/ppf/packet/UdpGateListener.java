package com.telvotra.ppf.packet;

import com.telvotra.ppf.Endpoint;

/**
 * UDP Gate listener.
 */
public interface UdpGateListener {

  /**
   * Event which fires when gate gets new packet from remote client.
   * 
   * @param gate
   * @param header
   * @param packet
   * @param endp
   */
  public void onPacket(UdpGate gate, PacketHeader header, Packet packet, Endpoint endp);

  /**
   * Event which fires when gate gets error.
   * 
   * @param gate
   * @param error
   */
  public void onError(UdpGate gate, String error);

}
