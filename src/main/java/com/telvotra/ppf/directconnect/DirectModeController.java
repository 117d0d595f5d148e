/*
 * Runs direct mode once both the UDP gate (localId) and the TCP server (remoteId) exist. It
 * announces this device over the gate, turns peer announcements into LocalSignon and LocalSignoff
 * events, and keeps one SignonSession per TCP link to a peer. Outgoing links wait in
 * pendingConnections, keyed by the ConnectRequest id, until onTcpConnected moves them into
 * connections, keyed by connection id; incoming links enter connections directly. Send requests
 * pick a session by address and create one when none exists. Errors on the gate or server, service
 * stop and isActive all end in sendMessage, which drops every session and returns to
 * WifiCheckState.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy2.DirectModeStarted;
import com.telvotra.ppf.proxy2.LocalSignoff;
import com.telvotra.ppf.proxy2.LocalSignon;
import com.telvotra.ppf.proxy2.SendData;
import com.telvotra.ppf.proxy2.SendDatagram;
import com.telvotra.ppf.proxy2.StartDirectMode;
import com.telvotra.ppf.signon.SignonSession;
import com.telvotra.ppf.b.d.packet.DeviceIdPacket;
import com.telvotra.ppf.b.d.packet.DeviceIdRequestPacket;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.signon2.BoundsProvider;
import com.telvotra.ppf.signon2.GroupProvider;
import com.telvotra.ppf.signon2.ModeProvider;
import com.telvotra.ppf.timer.TimeoutEvent;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.events.ConnectFailedEvent;
import com.telvotra.ppf.events.ConnectRequest;
import com.telvotra.ppf.events.ConnectionErrorEvent;
import com.telvotra.ppf.events.ConnectionSecuredEvent;
import com.telvotra.ppf.events.DisconnectRequest;
import com.telvotra.ppf.events.IncomingTcpConnectionEvent;
import com.telvotra.ppf.events.DisconnectedEvent;
import com.telvotra.ppf.events.RemoveTcpServerRequest;
import com.telvotra.ppf.events.RemoveUdpGateRequest;
import com.telvotra.ppf.events.SendUdpPacketRequest;
import com.telvotra.ppf.events.StartSecureConnectionRequest;
import com.telvotra.ppf.events.TcpConnectedEvent;
import com.telvotra.ppf.events.TcpPacketReceivedEvent;
import com.telvotra.ppf.events.TcpServerErrorEvent;
import com.telvotra.ppf.events.UdpListenerRuntimeErrorEvent;
import com.telvotra.ppf.events.UdpPacketReceivedEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DirectModeController extends DirectedMode implements
		ModeProvider, GroupProvider, BoundsProvider, ConnectionListener {	
	/**
	 * Established sessions, keyed by the connection id the transport assigned; most accesses also
	 * lock this map object.
	 */
	private ConcurrentHashMap connections = new ConcurrentHashMap();
	/**
	 * Outgoing sessions waiting for their TCP connect, keyed by the ConnectRequest session id.
	 * This is a plain HashMap, so it is touched only inside methods or blocks synchronized on this
	 * controller.
	 */
	private HashMap pendingConnections = new HashMap();
	/**
	 * Connection id of the UDP gate; announcements go out on it, and only UDP packets arriving on
	 * it are handled.
	 */
	private Integer localId;
	/**
	 * Listener id of the TCP server; only incoming connections on this listener are accepted.
	 */
	private Integer remoteId;

	public DirectModeController(final DirectedMode parent, 
			final Integer localId, final Integer remoteId, final Service2 service) {
		super(parent, service);
		scheduleTimers();
		
		this.localId = localId;
		this.remoteId = remoteId;
		
		// First announcement of this device on the gate, sent with command 0x100. Timer 1 repeats
		// it, and peers answer it with command 0.
		sendDirectModeCommand((short) 0x100);
		// Confirms the StartDirectMode request whose session id WifiCheckState stored in level.
		service.send(new DirectModeStarted(level));
	}
	
	/**
	 * Builds an outgoing session (first argument false, where incoming links use true) with this
	 * controller in every listener and provider slot, then starts it. The session enters no map
	 * here; pendingConnections gains it in onConnecting.
	 */
	private SignonSession createConnection(final Endpoint address) {
		SignonSession connection = new SignonSession(false, address, this, this, 
				this, service, this);
		connection.connect();
		return connection;
	}
	
	/**
	 * Returns null for an unknown id, and every caller then skips the event.
	 */
	private SignonSession getConnectionById(final Integer id) {
		SignonSession connection = null;
		synchronized (connections) {
			connection = (SignonSession) connections.get(id);
		}
		return connection;
	}
	
	/**
	 * A session whose connection id is already present replaces the earlier entry.
	 */
	private void addConnection(final SignonSession connection) {
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, "addConnection: " + connection);
		synchronized (connections) {
			connections.put(connection.getConnectionId(), connection);
		}
	}
	
	/**
	 * Sends this device's id in a DeviceIdPacket over the UDP gate with the given command word:
	 * 0x100 when announcing, 0 when answering.
	 */
	private void sendDirectModeCommand(short command) {
		service.send(new SendUdpPacketRequest(new DeviceIdPacket(DeviceProperties.getDeviceId()), command, 
				localId, ServiceType.PPF_DIRECT));
	}
	
	/**
	 * Prefers a session that is not in direct mode: the first such match is returned at once,
	 * while a direct-mode match is only remembered (the last one seen) in case no other match
	 * turns up. Pending sessions are searched only when no established session matches at all, and
	 * null tells the caller to create one. Example: sessions A (direct) and B (not direct) to the
	 * same address yield B, whatever the map order.
	 */
	private SignonSession getConnectionByAddress(final Endpoint address) {
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
				"getConnection: " + address + ", connections.size: " + connections.size());
		SignonSession alternativeResult = null;
		synchronized (connections) {
			Iterator iterator = connections.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (((SignonSession) entry.getValue()).getAddress().equals(address)) {
					if (((SignonSession) entry.getValue()).isDirectMode()) {
						alternativeResult = (SignonSession) entry.getValue();
					} else {
						return (SignonSession)entry.getValue();
					}
				}
			}
		}
		if (alternativeResult == null) {
			// pendingConnections is guarded by this, like the synchronized methods that change it.
			synchronized (this) {
				for (Iterator it = pendingConnections.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					if (((SignonSession) entry.getValue()).getAddress().equals(address)) {
						return (SignonSession)entry.getValue();
					}
				}
			}
		}
		return alternativeResult;
	}

	@Override
	public final void onSecuring(final Connection connection) {
		StartSecureConnectionRequest secureRequest;
		// Direct-mode sessions request security mode 2 and all others mode 1.
		if (((SignonSession) connection).isDirectMode()) {
			secureRequest = new StartSecureConnectionRequest(connection.getConnectionId(), 2, ServiceType.PPF_DIRECT);
		} else {
			secureRequest = new StartSecureConnectionRequest(connection.getConnectionId(), 1, ServiceType.PPF_DIRECT);
		}
		service.send(secureRequest);
	}

	@Override
	public final void onSecureRequest() {
	}

	/**
	 * Tears direct mode down. Each session in connections gets a DisconnectRequest if it is still
	 * connected, and handleDisconnect in every case. The map is then emptied, the state goes back
	 * to WifiCheckState, and disconnect reports the message. isActive, onServiceStop and both
	 * resource-error handlers end here. Releasing the gate and the server is left to those
	 * callers.
	 */
	@Override
	final void sendMessage(final String message) {
		synchronized (connections) {
			Iterator iterator = connections.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (((SignonSession) entry.getValue()).isConnected()) {
					service.send(new DisconnectRequest(((SignonSession) entry.getValue())
							.getConnectionId(), ServiceType.PPF_DIRECT, 0));
				}
				((SignonSession) entry.getValue()).handleDisconnect();
			}
			connections.clear();
		}
		service.setState(new WifiCheckState(service));
		disconnect(message);
	}

	@Override
	public final AppId[] getGroups() {
		return owner.getAppIds();
	}

	@Override
	public final void onDisconnecting(final Connection connection) {
		service.send(new DisconnectRequest(connection.getConnectionId(), ServiceType.PPF_DIRECT, 0));
	}

	/**
	 * Stops direct mode: it tears down the sessions first, then sends a DeviceIdRequestPacket over
	 * the gate, which a peer's onUdpPacketReceived turns into LocalSignoff. Finally it removes the
	 * gate and the TCP server, and it always returns true.
	 */
	@Override
	public final boolean isActive() {
		sendMessage("onStopDirectMode");
		
		service.send(new SendUdpPacketRequest(new DeviceIdRequestPacket(DeviceProperties.getDeviceId()), (short) 0, 
				localId, ServiceType.PPF_DIRECT));
		service.send(new RemoveUdpGateRequest(localId, ServiceType.PPF_DIRECT));
		service.send(new RemoveTcpServerRequest(remoteId, ServiceType.PPF_DIRECT));

		return true;
	}

	@Override
	public final int getMode() {
		return 0;
	}

	@Override
	public final synchronized void onConnecting(final Connection connection) {
		int sessionId = Event.nextId();
		SignonSession session = (SignonSession) connection;
		// Connects to the peer's host on the fixed port 10101. The fresh id lets onTcpConnected or
		// onConnectFailed find this session again.
		service.send(new ConnectRequest(session.getAddress().getHost(), 10101, 
				ServiceType.PPF_DIRECT, sessionId));
		pendingConnections.put(new Integer(sessionId), session);
	}

	@Override
	public final void onConnected(final Connection connection) {
	}

	@Override
	public final DeviceLocation getBounds() {
		return owner.getLocation();
	}

	@Override
	public final boolean onStartDirectMode(final Event event) {
		StartDirectMode startDirectMode = (StartDirectMode) event;
		// Direct mode is already running, so a repeated start request is only confirmed with its
		// own session id and nothing is restarted.
		service.send(new DirectModeStarted(startDirectMode.getSessionId()));
		return true;
	}

	@Override
	public final boolean onServiceStop(final Event event) {
		service.send(new RemoveUdpGateRequest(localId, ServiceType.PPF_DIRECT));
		service.send(new RemoveTcpServerRequest(remoteId, ServiceType.PPF_DIRECT));
		sendMessage("Service stop command received");
		return super.onServiceStop(event);
	}

	@Override
	public final void onDisconnected(final Connection connection) {
		Integer connectionId = connection.getConnectionId();
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
				"removeConnection: " + connectionId);
		// Null ids are skipped, since ConcurrentHashMap rejects null keys.
		if (connectionId != null) {
			synchronized (connections) {
				SignonSession removed = (SignonSession)connections.remove(connectionId);
				removed.reset();
			}
		}
	}

	@Override
	public final boolean onSendDatagram(final Event event) {
		SendDatagram dg = (SendDatagram) event;
		// Looks the session up by target channel; getConnectionByAddress decides which session
		// wins when several match.
		SignonSession connection = getConnectionByAddress(dg.getChannel());
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
				"onSendDgramToDevice: " + connection + ", addr: " + dg.getChannel());
		if (connection == null) {
			connection = createConnection(dg.getChannel());
		}
		DeviceProperties.getDeviceId();
		connection.sendDatagram(dg.getDevice(), dg.getAddress(), dg.getData());
		return true;
	}

	@Override
	public final boolean onSendData(final Event event) {
		SendData data = (SendData) event;
		SignonSession connection = getConnectionByAddress(data.getChannel());
		
		// Same lookup-or-create rule as onSendDatagram, for data sends.
		if (connection == null) {
			connection = createConnection(data.getChannel());
		}
		connection.sendDataViaChannel(data.getDevice(),
				data.getAddress(), data.getData(), data.getSessionId());
		return true;
	}

	@Override
	public final boolean onTcpServerError(final Event event) {
		TcpServerErrorEvent tcpServerErrorEvent = (TcpServerErrorEvent) event;
		// Only a fault on this controller's own TCP server ends direct mode. The UDP gate is
		// released here because sendMessage does not release it.
		if (tcpServerErrorEvent.getConnectionId().equals(remoteId)) {
			service.send(new RemoveUdpGateRequest(localId, ServiceType.PPF_DIRECT));				
			sendMessage(tcpServerErrorEvent.getMessage());
		}
		return true;
	}

	@Override
	public final boolean onUdpListenerRuntimeError(final Event event) {
		UdpListenerRuntimeErrorEvent udpListenerRuntimeErrorEvent = (UdpListenerRuntimeErrorEvent) event;
		// Mirrors onTcpServerError: a fault on this gate releases the TCP server and then tears
		// everything down.
		if (udpListenerRuntimeErrorEvent.getConnectionId().equals(localId)) {			
			service.send(new RemoveTcpServerRequest(remoteId, ServiceType.PPF_DIRECT));
			sendMessage(udpListenerRuntimeErrorEvent.getMessage());
		}
		return true;
	}
	
	@Override
	public final boolean onUdpPacketReceived(final Event event) {
		UdpPacketReceivedEvent packetReceivedEvent = (UdpPacketReceivedEvent) event;
		
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
				"udp packet received: " + packetReceivedEvent.getPacket());
		
		// Packets from any other UDP gate are ignored.
		if (packetReceivedEvent.getConnectionId().equals(localId)) {
			if (packetReceivedEvent.getPacket().getMessId() == PacketType.DEVICE_ID.getMessageId()) {
				DeviceIdPacket packet = (DeviceIdPacket) packetReceivedEvent.getPacket();
				// This device's own announcement, heard back on the gate, is dropped, so no signon
				// is raised for itself.
				if (packet.getDeviceId().equals(DeviceProperties.getDeviceId())) return true;
				service.send(new LocalSignon(packetReceivedEvent.getEndpoint(), packet.getDeviceId(), packetReceivedEvent.getSessionId()));
				// Replies with command 0, not 0x100, and only to a packet sent with a nonzero flag (an
				// announcement), so replies are not answered again.
				if (packetReceivedEvent.getSource().getFlag() != 0) {
					sendDirectModeCommand((short) 0);
				}
			} else if (packetReceivedEvent.getPacket().getMessId() == PacketType.DEVICE_ID_REQUEST.getMessageId()) {
				// A peer's DeviceIdRequestPacket, as sent by isActive when that peer stops, signs
				// that device off.
				DeviceIdRequestPacket packet = (DeviceIdRequestPacket) packetReceivedEvent.getPacket();
				service.send(new LocalSignoff(packetReceivedEvent.getEndpoint(), packet.getDeviceId(),
						packetReceivedEvent.getSessionId()));
			}
		}
		return true;
	}

	@Override
	public final boolean onIncomingConnection(final Event event) {
		IncomingTcpConnectionEvent connectionEvent = (IncomingTcpConnectionEvent) event;
		
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
				"Incoming connection: " + connectionEvent.getEndpoint().toString());
		
		// The session is created as incoming (true) and gets its connection id at once, so unlike
		// outgoing sessions it never passes through pendingConnections. Connections on any other
		// listener are ignored.
		if (connectionEvent.getListenerId().equals(remoteId)) {
			SignonSession connection = new SignonSession(true, 
					connectionEvent.getEndpoint(), this, this, this, service, this);
			connection.handleConnect(connectionEvent.getConnectionId());
			addConnection(connection);
		}
		return true;
	}

	@Override
	public final synchronized boolean onTcpConnectionError(final Event event) {
		ConnectionErrorEvent connectionEvent = (ConnectionErrorEvent) event;
		AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, "Tcp Connection Error: <" + 
				connectionEvent.getMessage() + "> for conenctionId: " + 
				connectionEvent.getConnectionId());
		// Only handleDisconnect is called; this method leaves the map entry in place, and
		// onDisconnected is where entries are removed.
		SignonSession connection = getConnectionById(connectionEvent.getConnectionId());
		if (connection != null) {
			connection.handleDisconnect();
		}
		return true;
	}

	@Override
	public final synchronized boolean onInitiateDisconnect(final Event event) {
		SignonSession connection = getConnectionById(((DisconnectedEvent) event).getConnectionId());
		if (connection != null) {
			connection.handleDisconnect();
		}
		return true;
	}

	@Override
	public final synchronized boolean onConnectFailed(final Event event) {
		ConnectFailedEvent connectFailedEvent = (ConnectFailedEvent) event;
		// Removing by the ConnectRequest id both finds the session and ends its pending entry; an
		// unknown id is ignored.
		Connection connection = (Connection)pendingConnections.remove(new Integer(connectFailedEvent.getSessionId()));
		if (connection != null) {
			connection.handleDisconnect();
		}
		return true;
	}

	@Override
	public final synchronized boolean onTcpConnected(final Event event) {
		TcpConnectedEvent connectEvent = (TcpConnectedEvent) event;
		// The pending entry moves to connections under the connection id the transport has now
		// assigned.
		SignonSession connection = (SignonSession) pendingConnections
				.remove(new Integer(connectEvent.getSessionId()));
		if (connection != null) {
			connection.handleConnect(connectEvent.getConnectionId());
			addConnection(connection);
		}
		return true;
	}

	@Override
	public final boolean onConnectionSecured(final Event event) {
		ConnectionSecuredEvent connectionSecuredEvent = (ConnectionSecuredEvent) event;
		SignonSession connection = getConnectionById(connectionSecuredEvent.getConnectionId());
		if (connection != null) {
			connection.secure();
		}
		return true;
	}

	@Override
	public final boolean onPacketReceived(final Event event) {
		TcpPacketReceivedEvent packetReceivedEvent = (TcpPacketReceivedEvent) event;
		SignonSession connection = getConnectionById(packetReceivedEvent
				.getConnectionId());
		if (connection != null) {
			AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
					"Packet received: " + packetReceivedEvent.getPacket() + " for connection: " + connection);
			try {
				connection.handleReceived(packetReceivedEvent.getPacket(),
						packetReceivedEvent.getSource(), 
						packetReceivedEvent.getSessionId());
			} catch (Exception e) {
				// A failure while handling a packet drops only this session. It leaves the map and
				// is reset without a DisconnectRequest, and the event still counts as handled.
				e.printStackTrace();
				AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
						"Handle packet exception. Exception: " + e.toString() + " - " + e.getMessage() 
						+ ", connection: " + connection.toString()
						+ ", packet: " + packetReceivedEvent.getPacket().toString());
				AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, 
						"removeConnection: " + connection);
				synchronized (connections) {
					connections.remove(connection.getConnectionId());
					connection.reset();
				}
				
			}
		}
		return true;
	}

	@Override
	public final boolean onTimeout(final Event event) {
		TimeoutEvent timeoutEvent = (TimeoutEvent) event;
		// Timers are told apart by id. Timer 3 adds 20000 to every session's clock and returns
		// early; an id other than 1 to 4 is ignored and true is returned.
		if (timeoutEvent.getTimerId() == 3) {
			Iterator iterator = connections.values().iterator();
			while (iterator.hasNext()) {
				((SignonSession) iterator.next()).advanceTime(20000);
			}
			return true;
		} else if (timeoutEvent.getTimerId() == 1) {
			// Timer 1 repeats the 0x100 announcement from the constructor.
			sendDirectModeCommand((short) 0x100);
		} else if (timeoutEvent.getTimerId() == 2) {
			// Timer 2 disconnects and drops each session whose elapsed time has reached 240000,
			// which is twelve of timer 3's 20000 steps. Every other session is asked to send a
			// signon request.
			Iterator iterator = connections.values().iterator();
			while (iterator.hasNext()) {
				SignonSession connection = (SignonSession) iterator.next();
				if (connection.getElapsedTime() >= 240000) {
					service.send(new DisconnectRequest(connection.getConnectionId(), ServiceType.PPF_DIRECT, 0));
					connections.remove(connection.getConnectionId());
				} else {
					connection.sendSignonRequest();
				}
			}
		} else if (timeoutEvent.getTimerId() == 4) {
			// Timer 4 lets each session check its own timeouts.
			Iterator iterator = connections.values().iterator();
			while (iterator.hasNext()) {
				((SignonSession) iterator.next()).checkTimeouts();
			}
		}
		return true;
	}

	@Override
	public final boolean onNotification(final Event event) {
		// The superclass result is discarded, so this state always reports the notification as
		// handled.
		super.onNotification(event);
		return true;
	}

	@Override
	public final boolean onAppListChanged(final Event event) {
		// As in onNotification, the superclass result is discarded and true is returned.
		super.onAppListChanged(event);
		return true;
	}
}
