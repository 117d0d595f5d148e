/*
 * Wakes a thread waiting for a reply: each ResponseAppPacket is stored in the shared ValueHolder
 * and notify wakes one thread waiting on it, while packets of other types are ignored.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.ResponseAppPacket;

/**
 * Stores an incoming ResponseAppPacket in the holder and wakes up the thread
 * waiting on it.
 */
final class ReplyWaiter implements PacketListener {
  private final ValueHolder lock;
  private ProxyConnection2 session;
  private final String prefix;

  ReplyWaiter(final ProxyConnection2 s, final ValueHolder h, final String st) {
    session = s;
    lock = h;
    prefix = st;
  }

  @Override
  public final void onPacket(final AppPacket packet) {
    if (packet instanceof ResponseAppPacket) {
      // Setting the value before notify, under the holder's own monitor, lets the woken thread
      // read it without hitting ValueHolder's empty-container exception.
      synchronized (lock) {
        lock.setValue(packet);
        AndroidLogger.getInstance().info(ServiceType.APPLICATION,
          prefix + ProxyConnection.getErrorMessage(((ResponseAppPacket) packet).getRequestId()));
        lock.notify();
      }
    }
  }
}
