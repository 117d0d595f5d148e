package com.telvotra.ppf.session;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.ByeAppPacket;
import com.telvotra.ppf.packet2.HelloAppPacket;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.IOException;

/**
 *
 * Base class for sessions that send request packets and wait for their responses.
 *
 */
public abstract class ProtocolSession extends ProxyConnection {

    private static Object openLock = new Object();

    private static Object disposeLock = new Object();

    private static Object requestLock = new Object();

    private boolean open = true;
    private boolean disposed;

    /**
     * Checks the validity of a transaction UUID format.
     *
     * @param uuid
     *            the UUID to check.
     *
     * @return <code>true</code> if a UUID string follows the required format.
     */
    static boolean isValidId(String uuid) {
        // Accepts exactly 36 ASCII letters or digits. Null, any other length, or any other
        // character such as '-' gives false.
        return ((uuid != null) && (uuid.length() == 36) && (uuid.matches("[a-zA-Z0-9]*")));
    }

    /**
     * Sends a request and waits for the result.
     *
     * @param packet
     *            the packet to be sent.
     * @param timeout
     *            the timeout in seconds
     * @param errorDescription
     *            the prefix for the log message of the answer.
     *
     * @return the response message.
     *
     * @exception ConfigLoadException
     *            if the session is closed, the wait is interrupted or the response carries an error code.
     */
    public final ResponseAppPacket sendRequest(AppPacket packet, int timeout, String errorDescription) throws ConfigLoadException {
        return sendRequest(packet, timeout, errorDescription, null);
    }

    /**
     * Sends a request and waits for the result. This method extends the standard with the possibility to define alternative return codes.
     *
     * @param packet
     *            the packet to be sent.
     * @param timeout
     *            the timeout in seconds.
     * @param errorDescription
     *            the prefix for the log message of the answer.
     * @param alternatives
     *            the array of alternative return codes, <code>null</code> is allowed without restrictions.
     *
     * @return the response message.
     *
     * @exception ConfigLoadException
     *            if the session is closed, the wait is interrupted or the response carries an error code.
     */
    public final ResponseAppPacket sendRequest(AppPacket packet, int timeout, String errorDescription, int[] alternatives)
            throws ConfigLoadException {
        // A closed session fails with code 7 before anything is registered or queued.
        if (!open) {
            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Sending packet requested for closed session.");
            throw new ConfigLoadException(7, getErrorMessage(7));
        }

        ValueHolder response = new ValueHolder();
        ResponseHandler responseHandler = new ResponseHandler(this, response, errorDescription);

        try {
            // The monitor is held from registration until wait releases it. ResponseHandler
            // notifies under the same monitor, so its notify cannot come before the wait.
            synchronized (response) {
                // Keyed by the request's getObjectId; handlePacket looks the reply up by its own
                // getObjectId, so both must match.
                registerOperation(new Operation(packet.getObjectId(), responseHandler, timeout));
                enqueuePacket(packet);
                response.wait();
                int code = ((ResponseAppPacket) response.getValue()).getRequestId();

                if (code != 0) {
                    // Alternative codes are returned instead of thrown. For example, with
                    // alternatives {3}, code 3 returns the packet while code 4 throws.
                    if (alternatives != null) {
                        for (int t = 0; t < alternatives.length; t++) {
                            if (code == alternatives[t]) {
                                return (ResponseAppPacket) response.getValue();
                            }
                        }
                    }

                    String message;
                    try {
                        message = getErrorMessage(code);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        message = errorDescription + code;
                    }
                    throw new ConfigLoadException(code, message);
                }
                return (ResponseAppPacket) response.getValue();
            }
        } catch (InterruptedException iex) {
            AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Thread interrupted, return interrupted error.");
            Thread.currentThread().interrupt();
            throw new ConfigLoadException(5, getErrorMessage(5));
        }
    }

    @Override
    public void handlePacket(AppPacket packet) {
        if (packet instanceof ResponseAppPacket) {
            // Removing before handling means each operation receives at most one reply. Replies
            // with unknown ids are logged and dropped.
            Operation op = unregisterOperation(packet.getObjectId());

            if (op != null) {
                op.handle(packet);
            } else {
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Unknown operation Id for response:" + packet.getObjectId());
            }
        } else {
            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "No data listener for incoming data.");
        }
    }

    /**
     * Sends BYE command.
     *
     * @throws ConfigLoadException
     *             if the request fails.
     */
    public void sendBye() throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Send Bye.");
        sendRequest(new ByeAppPacket(nextOperationId()), 15, "Bye answer received with code: ");
    }

    /**
     * Stops the session.
     */
    @Override
    public final void stopSession() {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Stop session.");
        super.stopSession();

        stopTimeoutThread();
        // Timeout checking stops before the remaining operations are ended with a response packet.
        // The session is marked closed last.
        stopAllOperations(new ResponseAppPacket(0, 7));

        open = false;
    }

    @Override
    final void flush() throws IOException {
        // Always throws, so any caller of flush on this session gets an IOException.
        throw new IOException("sendData not implemented.");
    }

    /**
     * Sends HELLO command.
     *
     * @throws ConfigLoadException
     *             if the request fails.
     */
    public final void sendHello() throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Send Hello.");
        sendRequest(new HelloAppPacket(nextOperationId(), appId), 15, "Hello answer received with code: ");
    }

    /**
     * Disposes the communication.
     */
    public final void dispose() {
        // Runs only once. An exception from stopSession is logged, and the session is still marked
        // disposed.
        if (!disposed) {
            try {
                stopSession();
            } catch (Exception ex) {
                AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Exception in session dispose: " + ex);
            }

            disposed = true;
        }
    }

    /**
     * Constructor.
     */
    protected ProtocolSession() {
        super(null);
    }
}
