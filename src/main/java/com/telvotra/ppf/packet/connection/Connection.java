/*
 * Manages one logical connection whose behaviour is delegated to a swappable State: public send
 * and lifecycle calls go to the current state, which either dispatches a SendTcpPacketRequest
 * through sendOrQueue or appends a PacketRequest to the queue. Transport callbacks (handleConnect,
 * handleSecured, handleDisconnect) drive state changes, and entering a state can replay the queue
 * or report failures. Sends with a packet id are tracked as PendingPackets until a reply arrives
 * through handleReceived, advanceTime counts them down to a timeout, or a disconnect reports them
 * as errors.
 */
package com.telvotra.ppf.packet.connection;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.PacketKey;
import com.telvotra.ppf.collections.ConnectionList;
import com.telvotra.ppf.collections.HandlerMap;
import com.telvotra.ppf.collections.PropertyMap;
import com.telvotra.ppf.errors.ProtocolException;
import com.telvotra.ppf.errors.ProtocolStateException;
import com.telvotra.ppf.events.PacketSendingErrorEvent;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.util.KeysIterator;

public abstract class Connection {

    /**
     * Replaced by the constructor argument; reset swaps in a NullListener so later notifications
     * go nowhere.
     */
    private ConnectionListener listener = new NullListener();
    protected State state = null;
    /**
     * Null while not connected; isConnected tests this, handleConnect sets it, and
     * handleDisconnect clears it after the state change.
     */
    protected Integer connectionId = null;
    /**
     * When false, sendOrQueue queues instead of dispatching; setSecured(true) replays the queue.
     */
    private boolean secured = true;
    /**
     * Grows in advanceTime and drops to 0 on each received packet, so it counts time since the
     * last incoming packet.
     */
    private int elapsedTime = 0;
    private PropertyMap handlers;// Integer -> PacketHandler
    private HandlerMap pendingPackets;// Integer -> PendingPacket
    /**
     * Requests in send order, waiting until a state replays them through flushQueue.
     */
    private ConnectionList queue = new ConnectionList(); // of PacketRequest
    /**
     * Incoming headers must carry this id, while the outgoing requests built by the states use 0.
     */
    private short protocolId;
    protected final Service2 dispatcher;
    public final ConnectionBase base;

    public Connection(Service2 dispatcher, ConnectionListener listener) {
        protocolId = 1;
        handlers = new PropertyMap();
        pendingPackets = new HandlerMap();
        this.dispatcher = dispatcher;
        this.listener = listener;
        // Runs before state is set, and a subclass override runs before that subclass's own field
        // initializers.
        base = createBase();
        // Assigned directly rather than through setState, so OfflineState.onEnter and its
        // disconnect reporting do not run during construction.
        state = new OfflineState(this);
    }

    protected abstract ConnectionBase createBase();

    private void reportSendError(PacketKey key, int requestId) {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::onSendPacketError]packet: " + key);
        dispatcher.send(new PacketSendingErrorEvent("Cann't send packet", requestId));
    }

    public final void advanceTime(int deltaTime) {
        elapsedTime += deltaTime;
        PendingPacket pending;
        // Expired entries are only marked inside the loop and removed afterwards, so the map is
        // not changed while its keys are iterated. Example: a packet starting at 16000 survives
        // three calls of 5000 (1000 left) and times out on the fourth (-4000).
        KeysIterator iterator = new KeysIterator(pendingPackets);
        while(iterator.hasNext()) {
            Integer requestId = (Integer) iterator.next();
            pending = pendingPackets.lookup(requestId);
            if (pending.advance(deltaTime)) {
                PacketKey key = pending.getKey();
                AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::onPacketTimeIsOut]packet: " + key);
                dispatcher.send(new PacketSendingErrorEvent("Time is out", requestId.intValue()));
                pendingPackets.markForRemoval(requestId);
            }
        }
        pendingPackets.removeMarked();
    }

    public final void registerHandler(int messageId, PacketHandler handler) {
        handlers.put(new Integer(messageId), handler);
    }

    public final void setState(State state) {
        if (this.state == null) {
            AndroidLogger.getInstance().info(ServiceType.TREX, "Connection new state: " + state);
        } else {
            AndroidLogger.getInstance().info(ServiceType.TREX, "Connection change state from: " + this.state + " to: " + state);
        }
        // The new state is assigned before onEnter, so calls made during onEnter, such as a flush
        // that re-queues and calls connect, reach the new state.
        this.state = state;
        this.state.onEnter();
    }

    public final void send(Packet packet) {
        state.sendImmediately(packet);
    }

    public final void sendWithId(Packet packet, int messageId) {
        state.sendWithId(packet, messageId);
    }

    public final void sendWithCallback(Packet packet, Callback cb) {
        state.sendWithCallback(packet, cb);
    }

    public final void handleReceived(Packet packet, PacketHeader header, int requestId) throws ProtocolException {
        // Reset before the checks, so even a rejected packet counts as activity.
        elapsedTime = 0;
        if (header.getPrId() != protocolId) {
            throw new ProtocolException("Incorrect packet protocolId");
        }
        PacketHandler handler = (PacketHandler) handlers.get(new Integer(packet.getMessId()));
        if (handler == null) {
            throw new ProtocolStateException("Handler for " + packet.toString() + " not found");
        }
        handler.handle(packet, header, requestId);
        // Runs only when the handler returns normally; if it throws, the pending entry stays and
        // can still time out.
        pendingPackets.remove(new Integer(requestId));
    }

    public final void sendWithRequestId(Packet packet, Integer requestId) {
        state.sendWithRequestId(packet, requestId);
    }

    protected final void sendOrQueue(Packet packet, short protocolId, Integer packetIdToRemember, Callback cb, Integer requestId) {
        if (secured) {
            int packetId = 0;
            // A packet id registers a 16000-unit reply timeout keyed by that id, and the same id
            // goes into the request; without one, packetId stays 0.
            if (packetIdToRemember != null) {
                packetId = packetIdToRemember.intValue();
                PacketKey key = packet.getKey();
                int id =  packetIdToRemember.intValue();
                PendingPacket pending = new PendingPacket(key, new Integer(id));
                pendingPackets.put(pending.getRequestId(), pending);
            }
            dispatcher.send(new SendTcpPacketRequest(connectionId, packet, protocolId, requestId, dispatcher.getServiceId(), packetId));
            // Fires on dispatch, before any reply has arrived.
            if (cb != null) {
                cb.onComplete();
            }
        } else {
            // Unsecured sends are appended to the queue and wait for setSecured(true) or a state
            // that flushes.
            sendInternal(packet, protocolId, packetIdToRemember, cb, requestId);
        }
    }

    protected final void queueRequest(Packet packet, short protocolId, 
            Integer packetIdToRemember, Callback cb, Integer requestId, int index) {
        PacketRequest pr;
        // A negative index appends; any other value inserts the request at that position.
        if (index < 0) {
            index = queue.size();
        }
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::addPacketRequest] " + packet);
        // A packet id takes precedence over a callback when the request type is chosen.
        if (packetIdToRemember != null) {
            pr = new IdentifiedRequest(packetIdToRemember, packet, protocolId, requestId);
            queue.add(index, pr);
        } else if (cb != null) {
            pr = new CallbackRequest(cb, packet, protocolId, requestId);
            queue.add(index, pr);
        } else {
            pr = new PacketRequest(packet, protocolId, requestId);
            queue.add(index, pr);
        }
        // In OfflineState this starts connecting; the other states ignore onConnect.
        connect();
    }

    public final void dispatchEvent(Event event) {
        dispatcher.send(event);
    }

    public void handleConnect(Integer connectionId) {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::onConnect]");
        // Set first: entering ConnectedState flushes the queue to this id and tells the listener.
        this.connectionId = connectionId;
        // Most states move to ConnectedState here; ConnectedState and ReadyState ignore the call.
        state.enterConnected();
    }

    public final void setSecured(boolean secured) {
        this.secured = secured;
        // Only a change to true replays, and only ConnectedState and ReadyState act in flushQueue.
        if (secured) {
            state.flushQueue();
        }
    }

    public void reset() {
        listener = new NullListener();
    }

    public final void sendImmediately(Packet packet) {
        state.send(packet);
    }

    final void sendInternal(Packet packet, short protocolId, 
            Integer messageId, Callback cb, Integer requestId) {
        queueRequest(packet, protocolId, messageId, cb, requestId, -1);
    }

    public final void connect() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::connect]");
        state.onConnect();
    }

    public final void disconnect() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::disconnect]");
        state.onDisconnect();
    }

    public final void handleDisconnect() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::onDisconnect]");
        // The state changes before connectionId is cleared, so handleDisconnected and the listener
        // still see the old id.
        state.enterDisconnected();
        connectionId = null;
    }

    public final void secure() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::secure]");
        state.onSecure();
    }

    public final void handleSecured() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::onSecured]");
        state.enterSecured();
    }

    protected void handleDisconnected() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::disconnected]");
        // Called from OfflineState.onEnter: every pending packet and every queued
        // IdentifiedRequest is reported as a send error, while queued callback and plain requests
        // are dropped without an event, and the listener hears onDisconnected last.
        if (pendingPackets != null) {
            KeysIterator iterator = new KeysIterator(pendingPackets);
            while (iterator.hasNext()) {
                Integer pendingPacketId =  (Integer) iterator.next();
                reportSendError(pendingPackets.lookup(pendingPacketId).getKey(),pendingPacketId.intValue());
            }
            pendingPackets.clear();
            for(int i = 0; i < queue.size(); i++) {
                PacketRequest pr =  queue.itemAt(i);
                if (pr instanceof IdentifiedRequest) {
                   reportSendError(pr.getPacket().getKey(),((IdentifiedRequest)pr).getPacketId().intValue());
                }
            }
            queue.clear();
            listener.onDisconnected(this);
        }
    }

    protected final void handleConnected() {
        AndroidLogger.getInstance().info(ServiceType.TREX, "[Connection::connected]");
        listener.onConnected(this);
    }

    final ConnectionListener getListener() {
        return listener;
    }

    public final boolean isConnected() {
        return connectionId != null;
    }

    public final Integer getConnectionId() {
        return connectionId;
    }

    final ConnectionList drainQueue() {
        // Returns a snapshot and leaves the live queue empty, so a caller can re-queue into it
        // while walking the copy.
        ConnectionList oldList = new ConnectionList();
        for (PacketRequest pr : (Iterable<PacketRequest>) queue) {
            oldList.add(pr);
        }
        queue.clear();
        return oldList;
    }

    public final int getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public String toString() {
        return super.toString() + ", connectionId: " + connectionId;
    }
}
