/*
 * Serves TCP clients on one port: the constructor binds a ServerSocket, accept hands each incoming
 * socket to a new TcpConnection, and close releases the port. IO failures become package
 * exceptions, and an accept timeout is kept apart as HandshakeFailureException.
 */
package com.telvotra.ppf.connection.net;

import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.HandshakeFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * TCP connection listener.
 */
public final class TcpListener extends Listener
{

  private ServerSocket serverSocket;

//---------------------------------------- Constructors //

  /**
   * Creates new {@code TcpListener} instance.
   */
  public TcpListener (int port) throws ConnectFailureException {
    super(port);
    try {
      // Binds immediately on all local addresses, so a port already in use makes construction fail
      // with ConnectFailureException.
      serverSocket = new ServerSocket(port);
    } catch (IOException e) {
      throw new ConnectFailureException(e);
    }
  }

//---------------------------------------- Public Methods //

  /**
   * Accept new connection on port.
   */
  @Override
  public final Connection accept () throws ConnectFailureException, HandshakeFailureException {
    try {
        return new TcpConnection(serverSocket.accept());
    } catch (SocketTimeoutException e) {
      // Only raised once setTimeout has run; it lets a caller polling accept tell an idle interval
      // from a broken socket.
      throw new HandshakeFailureException(e);
    } catch (IOException e) {
      throw new ConnectFailureException(e);
    }
  }

  @Override
  public final void setTimeout () throws TransportException {
    try {
      // Makes accept give up after one second instead of blocking until a client arrives.
      serverSocket.setSoTimeout(1000);
    } catch (SocketException e) {
      throw new TransportException(e);
    }
  }

  @Override
  public final void setReuseAddress () throws TransportException {
    try {
      serverSocket.setReuseAddress(true);
    } catch (SocketException e) {
      throw new TransportException(e);
    }
  }

  @Override
  public final void close () throws ConnectFailureException {
    try {
      serverSocket.close();
    } catch (IOException e) {
      throw new ConnectFailureException(e);
    }
  }
}
