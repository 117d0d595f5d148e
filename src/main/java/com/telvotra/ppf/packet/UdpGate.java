package com.telvotra.ppf.packet;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.connection.net.Transport;
import com.telvotra.ppf.connection.net.UdpTransport;
import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;
import com.telvotra.ppf.connection.task.udp.UdpReadPacketsTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This object is gate implementation on user datagram protocol (UDP).
 */
public final class UdpGate extends Session {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Attributes
  //
  /////////////////////////////////////////////////////////////////////////

  // socket for incoming packets
  private Transport socket;

  // listener for requests
  private UdpGateListener listener;

  // port for communication
  private int port;

  // thread for listening packets
  private final SessionThread sessionThread;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructors
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Creates a new gate object.
   * 
   * @param protocolId
   * @param version
   * @param port
   *          port for communication
   * @param connectionId
   * @param listener
   * @throws TransportException
   */
  protected UdpGate(short protocolId, int version, int port, Integer connectionId, UdpGateListener listener) throws TransportException {
    // The socket is opened before the worker thread starts, so the read task queued below always
    // finds an open socket.
    super(protocolId, version, connectionId);

    this.port = port;
    this.listener = listener;

    socket = new UdpTransport(this.port);
    socket.setTimeout();

    socket.setBroadcast();

    sessionThread = new SessionThread(toString());
    // The thread blocks in takeTask until the read task is added.
    sessionThread.start();

    // Add task for reading buffer from udp socket.
    sessionThread.addTask(new UdpReadPacketsTask(this));
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Accessors
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Closes gate.
   */
  @Override
  public final void close() {
    // Disable all callbacks, so the interrupted read task reports no error
    listener = new NullGateListener();
    // force all thread to quit activity
    sessionThread.interrupt();
    // Interrupts the thread first, then closes the socket. A failure while closing is logged, not
    // thrown, so super.close() still runs.
    try {
      AndroidLogger.getInstance().info(ServiceType.TREX, "[UdpGate::free] close socket: " + this);
      socket.close();
    }
    catch(Exception ex) {
      AndroidLogger.getInstance().info(ServiceType.TREX, "[UdpGate::free] close exception: " + ex);
    }
    super.close();
  }

  /**
   * Event which fires when gate get new packet.
   * 
   * @param header
   *          packet header
   * @param packet
   *          packet object
   * @param sender
   *          sender's address
   */
  public final void dispatchPacket(PacketHeader header, Packet packet, Endpoint sender) {
    listener.onPacket(this, header, packet, sender);
  }

  /**
   * Every packet is sent as a broadcast to the gate's own port. The datagram body is the 32-byte
   * header followed by the packet body.
   */
  public final void sendPacket(Packet packet, short flag) throws PpfException, ConnectFailureException, TransportException, IOException {
    AndroidLogger.getInstance().info(ServiceType.TREX, "[UdpGate::sendPacket] packet=" + packet);

    // Initialize header
    header.setFlag(flag);
    // Advances the shared header's sequence number; the flag set above is kept.
    header.initFrom(packet);

    // Write packet to stream
    ByteArrayOutputStream os = new ByteArrayOutputStream(packet.getLength() + 32);
    PacketWriter writer = PacketIoFactory.createWriter(os, getVersion());
    header.write(writer);
    packet.write(writer);

    // Broadcast packet
    byte[] data = os.toByteArray();

    socket.send(new com.telvotra.ppf.connection.net.Packet(data, data.length, "255.255.255.255", this.port));
  }

  public final void notifyError(String message) {
    listener.onError(this, message);
  }

  public final Transport getSocket() {
    return socket;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Object's  overrides
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Returns gate description
   * 
   * @return gate description
   */
  @Override
  public final String toString() {
    return "@UdpGate port: " + port;
  }

}
