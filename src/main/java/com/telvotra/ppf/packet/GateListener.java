package com.telvotra.ppf.packet;

import com.telvotra.ppf.connection.net.Connection;

/**
 * TCP Gate listener.
 */
public interface GateListener {

  /**
   * Event which fires when new connection is opened.
   * 
   * @param gate
   * @param con
   */
  public void onOpen(TcpServer gate, Connection con);

  /**
   * Event which fires when gate gets error.
   * 
   * @param gate
   * @param error
   */
  public void onError(TcpServer gate, String error);

}
