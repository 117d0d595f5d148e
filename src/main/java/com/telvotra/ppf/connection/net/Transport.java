package com.telvotra.ppf.connection.net;

import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.HandshakeFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;

/**
 * Packet transport.
 */
public abstract class Transport
{

  protected final int port;

//---------------------------------------- Constructors //

  /**
   * Construct a new {@code Transport} instance.
   * @param port local port of the transport
   */
  protected Transport (int port) {
    this.port = port;
  }

//---------------------------------------- Public Methods //

  /**
   * Set a receive timeout on the transport.
   *
   * @throws TransportException on IO error.
   */
  public abstract void setTimeout () throws TransportException;

  /**
   * Send a packet.
   *
   * @param packet to send.
   * @throws ConnectFailureException when a connection failure occurs
   * @throws TransportException when I/O error occurs
   */
  public abstract void send (Packet packet) throws ConnectFailureException, TransportException;

  /**
   * Enable address reuse on the transport.
   *
   * @throws TransportException on IO error.
   */
  public abstract void setReuseAddress () throws TransportException;

  /**
   * Receive a packet.
   *
   * @param in where received data should be stored.
   * @throws ConnectFailureException when a connection failure occurs
   * @throws HandshakeFailureException when the receive times out or is interrupted
   */
  public abstract void receive (Packet in) throws ConnectFailureException, HandshakeFailureException;

  /**
   * Set the broadcast option on the transport.
   * @throws TransportException on IO error.
   */
  public abstract void setBroadcast () throws TransportException;

  /**
   * Close the transport.
   */
  public abstract void close ();
}
