/*
 * Abstract server-side acceptor that keeps the local port it was built for; a subclass opens the
 * listening endpoint, and callers set the timeout and address reuse, loop on accept to get new
 * Connection objects, then close it.
 */
package com.telvotra.ppf.connection.net;

import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.HandshakeFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;

public abstract class Listener
{

  private final int port;

//---------------------------------------- Constructors //

  public Listener (int port) {
    this.port = port;
  }

//---------------------------------------- Public Methods //

  public abstract void setTimeout () throws TransportException;

  public abstract void setReuseAddress () throws TransportException;

  public abstract Connection accept () throws ConnectFailureException, HandshakeFailureException;
  public abstract void close () throws ConnectFailureException;
}
