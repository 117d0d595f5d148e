/*
 * Abstract stream connection: subclasses supply the input and output streams, close, the remote
 * address, a read timeout and the underlying socket object. This base class stores the host and
 * port that a subclass records through setAddress.
 */
package com.telvotra.ppf.connection.net;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class Connection {

  /**
   * Stays null, with port 0, until a subclass calls setAddress; a wrapped accepted socket that
   * never calls it reports no host.
   */
  private String host = null;
  private int port;

//---------------------------------------- Constructors //

  protected Connection () {
  }

  protected Connection (byte reserved) {}

//---------------------------------------- Public Methods //

  public abstract InputStream getInputStream () throws ConnectFailureException;

  public abstract OutputStream getOutputStream () throws ConnectFailureException;

  public abstract void close () throws ConnectFailureException;

  public abstract Endpoint getRemoteAddress ();

  public abstract void setTimeout (int timeout) throws TransportException;

  public abstract Object getSocket ();

  public final String getHost () {
    return host;
  }

  public final int getPort () {
    return port;
  }

  protected final void setAddress (String host, int port) {
    this.host = host;
    this.port = port;
  }
}
