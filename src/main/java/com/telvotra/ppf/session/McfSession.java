/*
 * Implements the session side of the MCF protocol: public request methods build a packet with a
 * fresh id from nextOperationId and pass it to sendRequest, while handlePacket dispatches incoming
 * packets by type. Responses are matched to pending operations through the shared static registry.
 * Events, file-transfer packets and data carriers become listener callbacks submitted to a
 * single-thread executor, so they run one at a time, in submission order, off the receiving
 * thread. Each accepted unsolicited packet is acknowledged by queueing a ResponseAppPacket with
 * code 0 through enqueuePacket. transferLock guards currentTransfer, which CompletionNotifier and
 * sendBye both clear.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet2.AgentCarrierAppPacket;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.ConnectProxyAppPacket;
import com.telvotra.ppf.packet2.DisconnectProxyAppPacket;
import com.telvotra.ppf.packet2.EnableLocationAppPacket;
import com.telvotra.ppf.packet2.LocationAppPacketResponse;
import com.telvotra.ppf.packet2.LocationServiceDiscoveryAppPacket;
import com.telvotra.ppf.packet2.McfEventAppPacket;
import com.telvotra.ppf.packet2.PeerAppPacket;
import com.telvotra.ppf.packet2.PeerAppPacketResponse;
import com.telvotra.ppf.packet2.PeerInfoAppPacket;
import com.telvotra.ppf.packet2.PeerInfoAppPacketResponse;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.packet2.StartDirectAppPacket;
import com.telvotra.ppf.packet2.StopDirectAppPacket;
import com.telvotra.ppf.filetransfer.packet.FileTransferAnswerAppPacket;
import com.telvotra.ppf.filetransfer.packet.FileTransferInfoAppPacket;
import com.telvotra.ppf.filetransfer.packet.FileTransferRequestAppPacket;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.h.a.agent.ChannelDataAgent;
import com.telvotra.ppf.h.a.agent.DatagramDataAgent;
import com.telvotra.ppf.session.callback.ConnectRunnable;
import com.telvotra.ppf.session.callback.DataArrivedRunnable;
import com.telvotra.ppf.session.callback.DisconnectRunnable;
import com.telvotra.ppf.transfer.types.TransferError;
import com.telvotra.ppf.transfer.types.TransferState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Session-layer protocol implementation
 */
public final class McfSession extends ProtocolSession {
    /**
     * Synchronization object for the transfer listener
     */
    Object transferLock = new Object();
    /**
     * The listener for service layer events
     */
    FileTransferListener fileListener;
    /**
     * The current file transfer
     */
    FileTransfer currentTransfer;
    /**
     * The thread pool executor for this session
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The listener for data arrived events
     */
    private ProxyListener dataListener;

    /**
     * Sends an object to another named PPF node.
     * @param deviceAddress Recipient name
     * @param data The data bytes to send
     * @return Request id of the sent data
     * @throws ConfigLoadException on a bad device ID or a failed request
     */
    public final int sendObject(String deviceAddress, byte[] data) throws ConfigLoadException {

        // The device id is checked before an operation id is taken, so a rejected call leaves the
        // shared counter untouched; code 11 is "Bad device ID." in the error table.
        if (!isValidId(deviceAddress)) {
            throw new ConfigLoadException(11, getErrorMessage(11));
        }
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Send Object:");

        // nextOperationId increments a static counter shared by every connection in the process,
        // so ids stay distinct across sessions; with the counter starting at 100, the first call
        // yields 101.
        ChannelDataAgent agent = new ChannelDataAgent(nextOperationId(), deviceAddress, appId, data);
        // The agent's request id doubles as the carrier packet's object id, which is how the reply
        // is tied to this request.
        sendRequest(new AgentCarrierAppPacket(agent.getRequestId(), agent), 15, "Send Object: ");
        // The same id is handed back to the caller; sendDatagram, by contrast, returns nothing.
        return agent.getRequestId();
    }

    /**
     * Starts direct mode. Direct mode can be ended via 
     * {@link #stopDirectMode()} call.
     * @throws ConfigLoadException 
     */
    public final void startDirectMode() throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Start Direct Mode.");
        // Whatever sendRequest returns is discarded, so the caller learns of failure only through
        // a ConfigLoadException it throws.
        sendRequest(new StartDirectAppPacket(nextOperationId(), appId), 15, "Start direct: ");
    }

    /**
     * Status callback; ignored by this session
     * @param error Error code
     */
    public final void onStatus(final int error) {
    }

    /**
     * Handler for incoming packets
     * @param response packet itself
     */
    @Override
    public final void handlePacket(AppPacket response) {
        // Plain responses complete a request this session sent; the operation is removed from the
        // registry before it handles the packet, so a duplicate response with the same id finds
        // nothing and is only logged.
        if (response instanceof ResponseAppPacket) {
            // Holding the session monitor while the operation handles the response serializes this
            // with any other code synchronized on the session.
            synchronized (this) {
                Operation oper = unregisterOperation(response.getObjectId());
                if (oper != null) {
                    oper.handle(response);
                } else {
                    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Unknown operation Id for response:" + response.getObjectId());
                }
            }
            // Returning here keeps responses out of the unsolicited-packet branches below.
            return;
        }
        if (response instanceof McfEventAppPacket) {
            McfEventAppPacket mcfResponse = (McfEventAppPacket) response;
            // Without a data listener the event is neither dispatched nor acknowledged, only
            // logged as an error.
            if (dataListener != null) {
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Mcf event received.");
                // Ids 100 and 102 queue a connect callback, 101 and 103 a proxy disconnect
                // callback; any other id gets no callback but is still acknowledged below.
                if ((mcfResponse.getMcfEvent().getEventId() == 100) || (mcfResponse.getMcfEvent().getEventId() == 102)) {
                    executor.submit(new ConnectRunnable(dataListener));
                } else {
                    if ((mcfResponse.getMcfEvent().getEventId() == 101) || (mcfResponse.getMcfEvent().getEventId() == 103)) {
                        executor.submit(new DisconnectRunnable(dataListener, ConnectionType.PROXY));
                    }
                }
                // The acknowledgement reuses the event's object id with code 0, "No error." in the
                // error table; enqueuePacket appends it to receiveQueue and notifies a thread
                // waiting on receiveLock.
                enqueuePacket(new ResponseAppPacket(mcfResponse.getObjectId(), 0));
            } else {
                AndroidLogger.getInstance().error(ServiceType.APPLICATION, "No data listener for incoming MCF event.");
            }
        } else {
            // A transfer request is passed to TransferStartTask on the executor; unlike the answer
            // and info branches, the listener check here is made without transferLock.
            if (response instanceof FileTransferRequestAppPacket) {
                FileTransferRequestAppPacket transferRequest = (FileTransferRequestAppPacket) response;
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer request app packet received:");
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, transferRequest.toString());
                if (fileListener != null) {
                    executor.submit(new TransferStartTask(this, transferRequest));
                    // The acknowledgement is queued straight after submission, so the peer may be
                    // answered before the start task has run.
                    enqueuePacket(new ResponseAppPacket(transferRequest.getObjectId(), 0));
                } else {
                    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "No file transfer listener for incoming MCF event.");
                }
            } else {
                if (response instanceof FileTransferAnswerAppPacket) {
                    FileTransferAnswerAppPacket transferState = (FileTransferAnswerAppPacket) response;
                    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer answer app packet received:");
                    AndroidLogger.getInstance().info(ServiceType.APPLICATION, transferState.toString());
                    // The listener check and the submission run under transferLock, the same lock
                    // CompletionNotifier holds while it reads fileListener and clears
                    // currentTransfer.
                    synchronized (transferLock) {
                        if (fileListener != null) {
                            executor.submit(new TransferProgressTask(this, transferState));

                            enqueuePacket(new ResponseAppPacket(transferState.getObjectId(), 0));
                        } else {
                            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "No file transfer listener for incoming MCF event.");
                        }
                    }
                } else {
                    if (response instanceof FileTransferInfoAppPacket) {
                        FileTransferInfoAppPacket transferState = (FileTransferInfoAppPacket) response;
                        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer info app packet received:");
                        AndroidLogger.getInstance().info(ServiceType.APPLICATION, transferState.toString());
                        // An info packet does up to three things: update the current transfer's
                        // state, report either progress or an error, and signal completion.
                        if (fileListener != null) {
                            synchronized (transferLock) {
                                // The state update is skipped when no transfer is current, for
                                // example after sendBye or after CompletionNotifier has cleared
                                // it.
                                if (currentTransfer != null) {
                                    currentTransfer.setState(TransferState.fromCode(transferState.getTransferState()));
                                }
                            }
                            // An error code equal to NO_ERROR yields a progress report; any other
                            // code goes to CompletionNotifier, which calls onCompletion only while
                            // a transfer is current and then clears it, so a repeat becomes a log
                            // line.
                            if (TransferError.NO_ERROR == (TransferError.fromCode(transferState.getErrorCode()))) {
                                executor.submit(new TransferInfoTask(this, transferState));
                            } else {
                                executor.submit(new CompletionNotifier(this, TransferError.fromCode(transferState.getErrorCode())));
                            }
                            // This check is independent of the error branch, so a COMPLETED packet
                            // without error queues TransferInfoTask and then TransferCompleteTask,
                            // which the single-thread executor runs in that order.
                            if (TransferState.COMPLETED == TransferState.fromCode(transferState.getTransferState())) {
                                executor.submit(new TransferCompleteTask(this));
                            }
                            // The acknowledgement is queued on both the error and the success
                            // path, as long as a file listener exists.
                            enqueuePacket(new ResponseAppPacket(transferState.getObjectId(), 0));
                        } else {
                            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "No file transfer listener for incoming MCF event.");
                        }
                    } else {

                        // Carried agents deliver payloads to the data listener through
                        // DataArrivedRunnable; packets of a type matching none of the branches in
                        // this method get neither a callback, an acknowledgement nor a log line.
                        if (response instanceof AgentCarrierAppPacket) {
                            AgentCarrierAppPacket agentResponse = (AgentCarrierAppPacket) response;
                            if (dataListener != null) {
                                Agent dataAgent = agentResponse.getAgent();
                                if (dataAgent instanceof ChannelDataAgent) {
                                    ChannelDataAgent channelAgent = (ChannelDataAgent) dataAgent;
                                    // A channel agent reports its destination id together with its
                                    // payload.
                                    executor.submit(new DataArrivedRunnable(dataListener, channelAgent.getDestinationId(),
                                            channelAgent.getPayload()));
                                    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Data from:" + appId + " to: "
                                            + channelAgent.getDestinationId() + " received.");
                                }
                                // This is a separate if rather than an else, so each agent is
                                // tested against both types; an agent of neither type produces no
                                // callback.
                                if (dataAgent instanceof DatagramDataAgent) {
                                    DatagramDataAgent dgramAgent = (DatagramDataAgent) dataAgent;
                                    executor.submit(new DataArrivedRunnable(dataListener, dgramAgent.getTargetDeviceId(),
                                            dgramAgent.getPayload()));
                                    AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Data from:" + appId + " to: "
                                            + dgramAgent.getTargetDeviceId() + " received.");
                                }
                                // The carrier is acknowledged whatever the agent type, including
                                // types that produced no callback.
                                enqueuePacket(new ResponseAppPacket(agentResponse.getObjectId(), 0));
                            } else {
                                AndroidLogger.getInstance().error(ServiceType.APPLICATION, "No data listener for incoming data.");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the local location updates; ignored by this session
     * @param location Node's location
     */
    public final void onLocation(final DeviceLocation location) {
    }

    /**
     * Returns an array of available peers.
     * @param range Discovery range
     * @param listLimit Maximum number of returned peers
     * @return Array of available nodes which are in range
     * @throws ConfigLoadException 
     */
    public final PeerInfo[] getPeers(final int range, final int listLimit) throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Get peers:");
        // A reply of the expected subtype carries the peer list; any other reply is treated as a
        // failure.
        ResponseAppPacket response = sendRequest(new PeerAppPacket(nextOperationId(), range, listLimit), 15, "Get peers:");
        if (response instanceof PeerAppPacketResponse) {
            PeerAppPacketResponse peerResponse = (PeerAppPacketResponse) response;
            return peerResponse.getPeers();
        } else {
            // On failure the reply's request id serves as the error code, both as the exception's
            // code and as the index into the error table, the same way ReplyWaiter reads it when
            // logging.
            throw new ConfigLoadException(response.getRequestId(), getErrorMessage(response.getRequestId()));
        }
    }

    /**
     * Returns an array of available peers using the location service.
     * @param oCoord Local node coordinates
     * @param range Discovery range
     * @param listLimit Maximum number of returned peers
     * @return Array of available nodes which are in range
     * @throws ConfigLoadException 
     */
    public final PeerInfo[] getLocationProperties(final DeviceLocation oCoord, final int range,
            final int listLimit) throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Get properties:");
        // Same pattern as getPeers, but the request also carries the app id and the local
        // coordinates, and sendRequest gets 10 instead of 15.
        ResponseAppPacket response = sendRequest(new LocationServiceDiscoveryAppPacket(nextOperationId(), appId, range,
                listLimit, oCoord), 10, "Get location properties:");
        // The expected reply type is PeerInfoAppPacketResponse, the one getProperties also
        // expects, not the PeerAppPacketResponse used by getPeers.
        if (response instanceof PeerInfoAppPacketResponse) {
            PeerInfoAppPacketResponse peerInfoResponse = (PeerInfoAppPacketResponse) response;
            return peerInfoResponse.getPeers();
        } else {
            throw new ConfigLoadException(response.getRequestId(), getErrorMessage(response.getRequestId()));
        }
    }

    /**
     * Returns an array of additional info about requested peers
     * @param peerIds Array of DeviceIDs for requesting 
     * @return Array of additional Device info
     * @throws ConfigLoadException 
     */
    public final PeerInfo[] getProperties(final DeviceId[] peerIds) throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Get properties:");
        // The requested ids go out in a single packet, and the reply is checked exactly as in
        // getLocationProperties.
        ResponseAppPacket response = sendRequest(new PeerInfoAppPacket(nextOperationId(), peerIds), 10, "Get properties:");
        if (response instanceof PeerInfoAppPacketResponse) {
            PeerInfoAppPacketResponse peerInfoResponse = (PeerInfoAppPacketResponse) response;
            return peerInfoResponse.getPeers();
        } else {
            throw new ConfigLoadException(response.getRequestId(), getErrorMessage(response.getRequestId()));
        }
    }

    /**
     * Connects to the MCF proxy server
     * @throws ConfigLoadException 
     */
    public final void connectProxy() throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Connect Proxy Server.");
        // Only a thrown ConfigLoadException signals failure; the reply itself is not examined.
        sendRequest(new ConnectProxyAppPacket(nextOperationId(), appId), 15, "Connect proxy: ");
    }

    /**
     * Sends a datagram to the specified device ID.
     * @param deviceAddress target device address
     * @param data bytes to send (at most 65407)
     * @throws ConfigLoadException on a too big datagram, a bad device ID or a failed request
     */
    public final void sendDatagram(final String deviceAddress, final byte[] data) throws ConfigLoadException {
        // Size is checked before the device id, so an oversized datagram to a bad address reports
        // code 12, "Too big datagram", rather than 11; for example, a 65408-byte array is rejected
        // while a 65407-byte one passes on.
        if (data.length > 65407) {
            throw new ConfigLoadException(12, getErrorMessage(12));
        }
        if (!isValidId(deviceAddress)) {
            throw new ConfigLoadException(11, getErrorMessage(11));
        }
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Send Datagram:");

        // Built like sendObject's channel agent, but the request id is not returned to the caller.
        DatagramDataAgent agent = new DatagramDataAgent(nextOperationId(), deviceAddress, appId, data);
        sendRequest(new AgentCarrierAppPacket(agent.getRequestId(), agent), 15, "Send Datagram: ");
    }

    /**
     * Disconnects from the MCF proxy server
     * @throws ConfigLoadException 
     */
    public final void disconnectProxy() throws ConfigLoadException {

        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Disconnect from Proxy Server.");
        // An extra array holding code 8, "No network." in the error table, is passed to
        // sendRequest, as stopDirectMode also does and startDirectMode and connectProxy do not.
        sendRequest(new DisconnectProxyAppPacket(nextOperationId(), appId), 15, "Disconnect from proxy: ", new int[] {
            8
        });
    }

    /**
     * Stops direct mode.
     * @throws ConfigLoadException 
     */
    public final void stopDirectMode() throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Stop Direct Mode.");
        // Passes the same code 8 array as disconnectProxy.
        sendRequest(new StopDirectAppPacket(nextOperationId(), appId), 15, "Stop direct: ", new int[] {
            8
        });
    }

    /**
     * Requests the local location from the proxy.
     * @return Initialized local location object
     * @throws ConfigLoadException 
     */
    public final DeviceLocation initializeLocation() throws ConfigLoadException {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Initialize location:");
        // A reply of type LocationAppPacketResponse supplies the location; any other reply becomes
        // a ConfigLoadException built from its request id.
        ResponseAppPacket response = sendRequest(new EnableLocationAppPacket(nextOperationId(), appId), 15, "Initialize location: ");
        if (response instanceof LocationAppPacketResponse) {
            LocationAppPacketResponse locResponse = (LocationAppPacketResponse) response;
            return locResponse.getGeoInfo();
        } else {
            throw new ConfigLoadException(response.getRequestId(), getErrorMessage(response.getRequestId()));
        }
    }

    /**
     * Ends the session and drops the current file transfer.
     * @throws ConfigLoadException 
     */
    public final void sendBye() throws ConfigLoadException {
        // The superclass ends the session first; if it throws, the current transfer is left in
        // place.
        super.sendBye();
        synchronized (transferLock) {
            // Clearing the transfer makes a later completion arriving for it only log in
            // CompletionNotifier, and makes a later info packet skip its state update.
            currentTransfer = null;
        }
    }
}
