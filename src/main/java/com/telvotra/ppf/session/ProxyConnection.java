package com.telvotra.ppf.session;

import com.telvotra.ppf.NamedThread;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.peer.AppId;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Protocol structure representation. Declare all required 
 * threads, functions and lower/upper interfaces
 */
public abstract class ProxyConnection {
  /**
   * Registration of new operations is allowed or not.
   */
  private static boolean registrationClosed = false;

  /**
   * Counter from which operation IDs are taken
   */
  private static int operationCounter = 100;

  /**
   * Operation registry synchronization lock
   */
  static Object registryLock = new Object();

  /**
   * A registry of pending operations
   */
  static OperationRegistry pendingOperations = new OperationRegistry();

  /**
   * Lock guarding the route table
   */
  private static Object counterLock = new Object();

  /**
   * The routing table
   */
  private static ServiceMap routeTable = new ServiceMap();

  /**
   * Error string definitions
   */
  private static String[] ERROR_MESSAGES = {
    "No error.",
    "Have no answer.",
    "Wrong answer.",
    "Can not start sender thread.",
    "Can not start listener thread.",
    "Operation interrupted.",
    "Incorrect wait result.",
    "Session closed.",
    "No network.",
    "Location error.",
    "Call from UI thread prohibited.",
    "Bad device ID.",
    "Too big datagram",
    "Bad parameters."
  };

  /**
   * Marks that timeout thread is started
   */
  boolean timeoutActive = false;

  /**
   * The timeout thread
   */
  private Thread timeoutThread = null;

  /**
   * The timeout runnable
   */
  private Runnable timeoutRunnable = new TimeoutCheckTask(this);

  /**
   * Packet queue guarded by sendLock
   */
  Vector sendQueue = new Vector();

  /**
   * Lock for sendQueue
   */
  Object sendLock = new Object();

  /**
   * The listening thread
   */
  private Thread listenerThread = null;

  /**
   * The listener task
   */
  private Runnable listenerRunnable = new ReceiverTask(this);

  /**
   * Queue filled by {@link #enqueuePacket(AppPacket)}
   */
  Vector receiveQueue = new Vector();

  /**
   * Lock for receiveQueue
   */
  Object receiveLock = new Object();

  /**
   * Packet sending thread
   */
  private Thread senderThread = null;

  /**
   * Packet sending thread task
   */
  private Runnable senderRunnable = new SenderTask(this);
  private AndroidLogger logger;

  /**
   * Encapsulated byte buffer
   */
  private ByteArrayOutputStream byteBuffer;

  /**
   * MCF end-point: the application id, set at construction and again by init
   */
  protected AppId appId;

  /**
   * Input stream.
   */
  private DataInputStream inputStream;

  /**
   * Data output stream.
   */
  private DataOutputStream outputStream;

  /**
   * Constructs ProxyConnection structure from the destination app id
   * @param g End-point app id
   */
  ProxyConnection(final AppId g) {
    appId = g;
    inputStream = null;
    outputStream = null;
    logger = AndroidLogger.getInstance();
    // These static registries are replaced on every construction. Operations registered before a
    // new connection is built are discarded without being completed.
    synchronized (registryLock) {
      pendingOperations = new OperationRegistry();
    }
    // counterLock guards routeTable. The operation counter is instead guarded by the class lock of
    // nextOperationId.
    synchronized (counterLock) {
      routeTable = new ServiceMap();
    }
    byteBuffer = new ByteArrayOutputStream();
    outputStream = new DataOutputStream(byteBuffer);
  }

  /**
   * Enqueues new operation for future callback.
   * @param oper New enqueued operation
   * @return always 0
   */
  public static int registerOperation(final Operation oper) {
    // When registration is closed the operation is only logged and never enters the registry, so
    // nothing here completes it. The return value is 0 either way.
    synchronized (registryLock) {
      if (!registrationClosed) {
        pendingOperations.put(oper.getOpId(), oper);
        AndroidLogger
          .getInstance()
          .trace(ServiceType.APPLICATION, "Register operation with ID = " + oper);
      } else {
        AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Can't register operation with ID = " + oper);
      }
      return 0;
    }
  }

  /**
   * Returns the error message for the specified code
   * @param errorCode Error code
   * @return Error message
   */
  public static String getErrorMessage(final int errorCode) {
    // errorCode must be 0 to 13; any other value throws ArrayIndexOutOfBoundsException.
    return ERROR_MESSAGES[errorCode];
  }

  /**
   * Completes and removes the corresponding waiting operation
   * @param packet The packet
   */
  public static void completeOperation(final AppPacket packet) {
    synchronized (registryLock) {
      AndroidLogger.getInstance().trace(
        ServiceType.APPLICATION,
        "Complete and remove operation with ID = " + packet.getObjectId() + " existence: "
          + pendingOperations.contains(packet.getObjectId()));
      // The operation is removed before it completes, so a second packet with the same id finds
      // nothing and is logged as an error.
      Operation op = pendingOperations.remove(packet.getObjectId());
      if (op != null) {
        op.handle(packet);
      } else {
        AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Operation with ID = " + packet.getObjectId() + " is not exist.");
      }
    }
  }

  /**
   * Unregisters operation and removes it from the pending operation list
   * @param opId Operation Id
   * @return The unregistered Operation or null, if the operation wasn't found
   */
  public static Operation unregisterOperation(final int opId) {
    synchronized (registryLock) {
      AndroidLogger.getInstance().trace(
        ServiceType.APPLICATION,
        "Unregister operation with ID = " + opId + " Existence: " + pendingOperations.contains(opId));
      return pendingOperations.remove(opId);
    }
  }

  /**
   * Completes all waiting operations with the given packet and clears the registry
   * @param packet Error packet (usually an error message)
   */
  public static void stopAllOperations(final AppPacket packet) {
    synchronized (registryLock) {
      AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Stopping all operations with AppPacket: " + packet);
      Operation[] ops = pendingOperations.values();
      for (int i = 0; i < ops.length; i++) {
        // Every pending operation receives the same packet. The registry is then emptied under the
        // same lock, so none can be completed twice.
        ops[i].handle(packet);
      }
      pendingOperations.clear();
    }
  }

  /**
   * Returns next operation Id
   * @return Next operation Id
   */
  public static synchronized int nextOperationId() {
    // static synchronized locks the class object. Ids start at 101 and wrap to negative after
    // Integer.MAX_VALUE.
    return (++operationCounter);
  }

  /**
   * Handles an incoming packet.
   * @param packet Incoming packet
   */
  abstract void handlePacket(AppPacket packet) throws IOException;

  /**
   * Serializes the packet into the buffer and flushes it.
   * @param packet Packet to send
   */
  public synchronized void sendPacket(final AppPacket packet) {
    // byteBuffer and outputStream are shared, so the method is synchronized and the buffer is
    // cleared to hold only this packet.
    byteBuffer.reset();
    try {
      packet.write(outputStream);
      byte[] pbytes = byteBuffer.toByteArray();
      flush();
      AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Packet was sent. OpID: " + packet.getObjectId());
    } catch (IOException e) {
      // Write or flush failures are logged and swallowed; the caller gets no signal that the
      // packet was not sent.
      AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Packet was't sent. IOException thrown. OpID:" + packet.getObjectId());
    }
  }

  /**
   * Sends the packet at once on the calling thread.
   * @param packet Packet to send
   */
  public final void send(final AppPacket packet) {
    sendPacket(packet);
  }

  /**
   * Puts packet into the queue and wakes up a thread waiting on it
   * @param packet network packet
   */
  public final void enqueuePacket(final AppPacket packet) {
    synchronized (receiveLock) {
      receiveQueue.addElement(packet);
      // notify wakes one thread waiting on receiveLock, so consumers must wait on that same lock.
      receiveLock.notify();
    }
  }

  /**
   * Stops the protocol session
   */
  public void stopSession() {
    AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Stop session for: " + appId);
  }

  /**
   * Returns end-point app id
   * @return End-point app id
   */
  public final AppId getGateway() {
    return appId;
  }

  public final AppId getAppId() {
    return appId;
  }

  /**
   * Flushes the serialized packet data
   * @throws IOException 
   */
  abstract void flush() throws IOException;

  /**
   * Starts the timeout thread
   */
  final void startTimeoutThread() {
    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Start timeout thread.");
    synchronized (timeoutRunnable) {
      // Repeated calls start at most one thread. timeoutActive is already true when the new thread
      // begins.
      if (timeoutThread == null) {
        timeoutThread = new NamedThread(timeoutRunnable, "TimeoutThread");
        timeoutActive = true;
        timeoutThread.start();
      }
    }
  }

  /**
   * Stops the timeout thread
   */
  final void stopTimeoutThread() {
    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Stop timeout thread.");
    synchronized (timeoutRunnable) {
      if (timeoutThread != null) {
        // Clearing the reference lets a later startTimeoutThread create a fresh thread.
        timeoutThread.interrupt();
        timeoutActive = false;
        timeoutThread = null;
      }
    }
  }
}
