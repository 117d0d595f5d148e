package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.error.ProcessException;
import com.telvotra.ppf.error.UnexpectedException;
import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.collection.ItemList;
import com.telvotra.ppf.connection.task.AbstractTask;
import com.telvotra.ppf.connection.task.socket.ConnectTask;
import com.telvotra.ppf.connection.task.socket.QueuedReadTask;
import com.telvotra.ppf.connection.task.socket.SecureDirectClientTask;
import com.telvotra.ppf.connection.task.socket.SecureDirectServerTask;
import com.telvotra.ppf.connection.task.socket.TlsClientTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * This object does main function of client: connects to server and sends packets.
 */
public final class TcpClient extends Session {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  // Current state of connection: 1 - none, 2 - connecting, 4 - connected, 8 - accepted.
  private int state = 1;

  // Listener for connection events.
  private ConnectionListener listener = new NoOpListener();

  // variable which holds current client connection
  private Connection connection = null;

  // client's streams
  private ByteSource input = null;
  /**
   * Bit-flag state values, tested with & so that one check can accept several states.
   */
  private PacketStream output = null;

  // task queue for pending connection
  private SessionThread sessionThread;

  // remote host to connect
  private String host;
  // remote port to connect
  private int port;
  private Object attachment = null;
  private ItemList pendingResponses = new ItemList();

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructors
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Creates connection object.
   * 
   * @param prId
   * @param version
   * @param host
   * @param port
   * @param connectionId
   * @param listener
   */
  protected TcpClient(short prId, int version, String host, int port, Integer connectionId, ConnectionListener listener) {
    super(prId, version, connectionId);

    this.host = host;
    this.port = port;
    this.listener = listener;

    sessionThread = new SessionThread(toString());
    sessionThread.start();
  }

  /**
   * Creates server-side TCP Client for already established connection.
   * 
   * @param prId
   * @param version
   * @param connection
   * @param connectionId
   * @param listener
   */
  protected TcpClient(short prId, int version, Connection connection, Integer connectionId, ConnectionListener listener) throws ConnectFailureException {
    super(prId, version, connectionId);

    this.host = connection.getHost();
    this.port = connection.getPort();
    this.listener = listener;

    bindStreams(connection, new StreamInput(connection.getInputStream()), new StreamOutput(connection.getOutputStream()));
    state = 4;

    sessionThread = new SessionThread(toString());
    sessionThread.start();

    // read packets
    enqueueTask(new QueuedReadTask(this));
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Implementation
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Searches for response handler which completes with current packet.
   * 
   * @param find
   *          current packet header
   * 
   * @return response handler or a new empty one if handler isn't found.
   */
  private Pair takeResponseHandler(PacketHeader find) {
    // Searches from the newest entry. The first entry with the same seq whose ids include the
    // message id is removed, so a reply completes at most one request.
    PendingResponse pending;
    int messId, seq;

    // Find handler for response and exclude it from pending handlers
    for(int i = pendingResponses.size() - 1; i >= 0; i--) {
      pending = (PendingResponse)pendingResponses.itemAt(i);
      messId = find.getMessId();
      seq = find.getSeq();
      if(pending.seq == seq && Arrays.binarySearch(pending.responseIds, messId) >= 0) {
        return ((PendingResponse)pendingResponses.remove(i)).handler;
      }
    }

    // An empty Pair is returned instead of null, so listeners can use the handler without a null
    // check.
    return new Pair();
  }

  private void enqueueTask(AbstractTask task) {
    // Holding the thread's monitor makes this addition and peekTask calls from this client run one
    // at a time.
    synchronized(sessionThread) {
      sessionThread.addTask(task);
    }
  }

  private void checkState(int state) throws ProcessException {
    // Passes when any bit of the requested mask is set. For example, checkState(4) accepts state
    // 12 (4 | 8).
    if((this.state & state) == 0) {
      throw new ProcessException("Incorrect state: currecnt state: " + this.state + ", need state: " + state);
    }
  }

  private synchronized void bindStreams(Connection con, ByteSource input, PacketStream output) {
    this.connection = con;
    this.input = input;
    this.output = output;
  }

  /**
   * Returns task which is at the end of the stack.
   * 
   * @return task which is at the end of the stack. <code>null</code> if no a task in a stack.
   */
  private AbstractTask peekTask() {
    synchronized(sessionThread) {
      return sessionThread.peekTask();
    }
  }

  /**
   * Return true if connection is establish.
   * 
   * @return true if connection is establish. In other case - false.
   */
  private boolean isConnected() {
    // True for state 4 or 12; state 8 alone does not count as connected.
    return(state & 4) > 0;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Overrides
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Frees all dependent resources from object
   */
  @Override
  public final synchronized void close() {
    // Disable all callbacks
    listener = new NoOpListener();

    // Cancel any task which is runnig for client.
    sessionThread.interrupt();

    // The listener is replaced before the thread is interrupted, so no task reacting to the
    // interrupt reaches the old listener. Errors from disconnect are only traced, so super.close()
    // always runs.
    try {
      disconnect();
    }
    catch(Exception ex) {
      AndroidLogger.getInstance().trace(ServiceType.TREX, "free exception: " + this);
    }
    super.close();
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Interface
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Submits a new task for communication with server.
   * 
   * @param secureMode
   */
  public final void startSecureConnection(int secureMode) {
    // Each new task receives the current tail task. A secureMode other than 0, 1 or 2 queues
    // nothing.
    switch(secureMode) {
    case 0:
      enqueueTask(new TlsClientTask(this, peekTask()));
      break;
    case 1:
      enqueueTask(new SecureDirectClientTask(this, peekTask()));
      break;
    case 2:
      enqueueTask(new SecureDirectServerTask(this, peekTask()));
      break;
    }
  }

  /**
   * Sends a new packet using current connection with given response handler.
   * 
   * @param packet
   *          a packet to send.
   * @param flag
   *          flag of packet.
   * @param handler
   *          handler for response. Can be <code>null</code>.
   * @param seqOverride
   *          sequence of packet. May be <code>null</code>
   * @throws ProcessException
   * @throws PpfException
   * @throws IOException
   */
  public final synchronized void sendPacket(Packet packet, short flag, Pair handler, Integer seqOverride) throws ProcessException, PpfException, IOException {
    // Requires bit 4 (connected); otherwise ProcessException is thrown before the header changes.
    checkState(4);

    // Initialize header
    header.initFrom(packet);
    header.setFlag(flag);

    // Update sequence if needed
    int savedSeq = 0;
    // The override replaces the sequence just advanced by initFrom and is restored below, so the
    // session's own counter goes on as if no override were given.
    if(seqOverride != null) {
      savedSeq = header.getSeq();
      header.setSeq(seqOverride.intValue());
    }

    AndroidLogger.getInstance().trace(ServiceType.TREX, "[TcpClient::sendPacket] packet: " + packet + ", header: " + header + " connectionId: " + connectionId.intValue());

    // Write packet to stream
    ByteArrayOutputStream os = new ByteArrayOutputStream(packet.getLength() + 32);
    PacketWriter writer = PacketIoFactory.createWriter(os, getVersion());
    header.write(writer);
    packet.write(writer);

    // register pending response if applicable
    if(packet.getResponseSeqs() != null) {
      // Registered with the sequence actually written, so it is the override when one was given.
      // Registration happens whether or not handler is null.
      pendingResponses.add(new PendingResponse(packet.getResponseSeqs(), header.getSeq(), handler));
    }

    // Restore old sequence if needed
    if(seqOverride != null) {
      header.setSeq(savedSeq);
    }

    // Enqueue packet data if there is a queued or pending read
    AbstractTask curTask = peekTask();
    // The encoded bytes are handed over only when the tail task, or the running task if the queue
    // is empty, is a QueuedReadTask.
    if(curTask != null && curTask instanceof QueuedReadTask) {
      ((QueuedReadTask)curTask).addPacketData(os.toByteArray().clone());
    }
  }

  /**
   * Sets connection as current to connect.
   * 
   * @param con
   *          connection to server
   */
  public final synchronized void setConnecting(Connection con) {
    // Remembers the connection so disconnect() can close it while the connection is still being
    // established.
    state = 2;
    connection = con;
  }

  /**
   * Sets current connection streams.
   * 
   * @param con
   *          connection
   * @param input
   *          byte input stream
   * @param output
   *          byte output stream
   */
  public final synchronized void setConnected(Connection con, ByteSource input, PacketStream output) {
    // Streams and state are set before the listener runs, so the listener can already send.
    bindStreams(con, input, output);

    state = 4;
    listener.onAccepted(this);

    // enter read pending
    enqueueTask(new QueuedReadTask(this));
  }

  /**
   * Associates application-specific object with a connection.
   */
  public final void setAttachment(Object object) {
    attachment = object;
  }

  /**
   * Marks a client as disconnected.
   */
  public final synchronized void handleDisconnect(String reason) {
    AndroidLogger.getInstance().info(ServiceType.TREX, "[TcpClient::setDisconnect] reason:" + reason);

    // Only a connected client changes state, so onDisconnected fires once per connection.
    if(isConnected()) {
      state = 1;
      connection = null;

      input = null;
      output = null;

      listener.onDisconnected(this, reason);
    }
  }

  /**
   * Dispatches a packet from server to the listener together with its matching response handler.
   * 
   * @param header
   *          header of packet
   * @param packet
   *          packet object
   */
  public final synchronized boolean dispatchPacket(PacketHeader header, Packet packet) {
    AndroidLogger.getInstance().trace(ServiceType.TREX, "[Tcp::packetRead] packet: " + packet + ", header: " + header + ", id: " + connectionId.intValue());

    // The response handler is matched and removed before the listener runs.
    return listener.onPacket(this, header, packet, takeResponseHandler(header));
  }

  /**
   * Initiates connect process.
   * 
   * @throws ProcessException
   */
  public final void connect() throws ProcessException {
    // Only a client in state 1 can start connecting; setConnectFailed and disconnect return it to
    // 1.
    checkState(1);
    enqueueTask(new ConnectTask(this));
  }

  /**
   * Sets current connection streams.
   * 
   * @param con
   * @param input
   * @param output
   */
  public final synchronized void setAccepted(Connection con, ByteSource input, PacketStream output) {
    // 8 is added to the existing bits rather than replacing them, so a connected client stays
    // connected.
    bindStreams(con, input, output);

    // make sure the state to be applied
    state |= 8;

    // register a connection
    listener.onConnected(this);

    // enter read pending
    enqueueTask(new QueuedReadTask(this));
  }

  public final synchronized void setConnectFailed(String reason) {
    AndroidLogger.getInstance().info(ServiceType.TREX, "[TcpClient::setConnectionFailed] reason:" + reason);
    // Returning to state 1 lets connect() be called again.
    state = 1;
    listener.onConnectFailed(this, reason);
  }

  /**
   * Commands the current client tasks to disconnect from current end-point.
   */
  public final synchronized void disconnect() {
    // Does not notify the listener; handleDisconnect does that.
    AndroidLogger.getInstance().trace(ServiceType.TREX, "disconnect for " + this + " in state:" + state);
    // Close streams and connection depending on current state
    try {
      if(isConnected()) {
        // Order: output, input, connection.
        output.close();
        input.close();
        connection.close();
      }
      else
        if((state & 2) > 0) {
          // While connecting, no streams are bound yet, so only the connection is closed.
          connection.close();
        }
    }
    catch(Exception ex) {
      AndroidLogger.getInstance().trace(ServiceType.TREX, "disconnect exception:" + ex);
    }
    finally {
      // clear streams and connection
      input = null;
      // Runs even when a close throws, so the client always ends in state 1 with no streams.
      output = null;
      connection = null;

      // clear current connection state
      state = 1;
    }
  }

  /**
   * Decreases timeouts of pending responses and throws when one of them expires.
   */
  public final void checkTimeouts() {
    // Each call takes 4000 ms off every pending response. Starting from 16000, the fourth call
    // after registration reaches 0 and throws. Scanning stops at the first expired entry, starting
    // from the newest.
    for(int i = pendingResponses.size() - 1; i >= 0; i--) {
      PendingResponse pending = (PendingResponse)pendingResponses.itemAt(i);
      pending.timeoutMs -= 4000;

      if(pending.timeoutMs <= 0) {
        throw new UnexpectedException("Packet response timeout. " + ((PendingResponse)pendingResponses.elementAt(i)).toString());
      }
    }
  }

  /**
   * @return host
   */
  public final String getHost() {
    return this.host;
  }

  public final int getPort() {
    return this.port;
  }

  public final Connection getConnection() {
    return this.connection;
  }

  public final InputStream getInputStream() {
    // input is null unless the client is connected, so this throws NullPointerException when
    // called in any other state.
    return input.getStream();
  }

  public final OutputStream getOutputStream() {
    return output.getOutputStream();
  }
  
  public final ByteSource getInputSource() {
    return input;
  }
  
  public final PacketStream getOutputSink() {
    return output;
  }

  public final Object getAttachment() {
    return this.attachment;
  }

  @Override
  public final Integer getConnectionId() {
    return this.connectionId;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Object's overrides
  //
  /////////////////////////////////////////////////////////////////////////

  @Override
  public final String toString() {
    return "@TcpClient connectionId: " + connectionId + ", host: " + host;
  }
}
