/*
 * Sends and receives single datagrams over one DatagramSocket bound to the given local port,
 * converting between the package Packet and java.net.DatagramPacket. Receive waits for a datagram
 * and fills the caller's Packet with its bytes and sender. setTimeout bounds that wait to one
 * second, so a loop around receive can regain control.
 */
package com.telvotra.ppf.connection.net;

import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.HandshakeFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * UDP packet transport implementation.
 */
public final class UdpTransport extends Transport
{

  private DatagramSocket socket;

//---------------------------------------- Constructors //

  public UdpTransport (int port) throws TransportException {
    super(port);
    try {
      this.socket = new DatagramSocket(port);
    } catch (SocketException e) {
      throw new TransportException(e);
    }
  }

//---------------------------------------- Public Methods //

  @Override
  public void setTimeout () throws TransportException {
    try {
      socket.setSoTimeout(1000); // 1 sec
    } catch (SocketException e) {
      throw new TransportException(e);
    }
  }

  @Override
  public void send (Packet in) throws ConnectFailureException, TransportException {
    try {
      DatagramPacket packet = new DatagramPacket(in.getData(), in.getLength(), new InetSocketAddress(in.getHost(), in.getPort()));
      socket.send(packet);
    } catch (SocketException e) {
      throw new TransportException(e);
    } catch (IOException e) {
      throw new ConnectFailureException(e);
    }
  }

  @Override
  public void setReuseAddress () throws TransportException {
    try {
      socket.setReuseAddress(true);
    } catch (SocketException e) {
      throw new TransportException(e);
    }
  }

  @Override
  public void receive (Packet out) throws ConnectFailureException, HandshakeFailureException {
    // A fresh 256-byte buffer is made on each call, so each Packet keeps its own array; a longer
    // datagram is cut to 256 bytes.
    DatagramPacket packet = new DatagramPacket(new byte[256], 256);
    try {
      socket.receive(packet);
      out.setData(packet.getData(), packet.getOffset(), packet.getLength());
      // The host is stored in numeric text form, which send can pass back to reply to the sender.
      out.setAddress(packet.getAddress().getHostAddress(), packet.getPort());
    } catch (SocketTimeoutException e) {
      throw new HandshakeFailureException(e);
    } catch (InterruptedIOException e) {
      throw new HandshakeFailureException(e); // InterruptedIOException is a parent of SocketTimeoutException
    } catch (IOException e) {
      throw new ConnectFailureException(e);
    }
  }

  @Override
  public void setBroadcast () throws TransportException {
    try {
      socket.setBroadcast(true);
    } catch (SocketException e) {
      throw new TransportException(e);
    }
  }

  @Override
  public void close () {
    // Disconnect clears any connected peer before the socket is closed; neither step reports
    // errors.
    socket.disconnect();
    socket.close();
  }
}
