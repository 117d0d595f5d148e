/*
 * Callbacks that TcpClient raises for connection state changes and packets, each packet paired
 * with its matched response handler.
 */
package com.telvotra.ppf.packet;

public interface ConnectionListener {

  public void onConnected(TcpClient con);
  public void onDisconnected(TcpClient con, String reason);
  public boolean onPacket(TcpClient con, PacketHeader header, Packet pkt, Pair res);
  public void onAccepted(TcpClient con);
  public void onConnectFailed(TcpClient con, String reason);

}
