package com.telvotra.ppf.session;

import com.telvotra.ppf.packet2.AppPacket;

/**
 * Packet processing interface.
 */
public interface PacketListener {
  /**
   * Method called when new packet arrives.
   * @param packet new packet for processing
   */
  void onPacket(AppPacket packet);
}
