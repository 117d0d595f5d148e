/*
 * Connects the proxy service's dispatcher to a ProxyProtocol: dispatcher events become protocol
 * calls, and the protocol's connection callbacks become dispatcher events. The onConnecting
 * callback stores a fresh requestId, and onTcpConnected adopts only a TCP connection carrying that
 * id, saving its connection id in targetId. After that, disconnect, secured, error and packet
 * events for any other connection id are ignored. The controller also acts as the mode, group and
 * bounds provider, so the range, app list and location it caches from events are what the protocol
 * reads through the getters at the end.
 */
package com.telvotra.ppf.device;

import com.telvotra.ppf.Library;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.location.LocationDataEvent;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.events.ConnectRequest;
import com.telvotra.ppf.events.ConnectionErrorEvent;
import com.telvotra.ppf.events.ConnectionSecuredEvent;
import com.telvotra.ppf.events.DisconnectRequest;
import com.telvotra.ppf.events.DisconnectedEvent;
import com.telvotra.ppf.events.StartSecureConnectionRequest;
import com.telvotra.ppf.events.TcpConnectedEvent;
import com.telvotra.ppf.events.TcpPacketReceivedEvent;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerConfig;
import com.telvotra.ppf.b.d.command.AppListChanged;
import com.telvotra.ppf.b.d.command.PeersInfoRequest;
import com.telvotra.ppf.b.d.command.ProxyConnectedEvent;
import com.telvotra.ppf.b.d.command.ProxyDisconnectedEvent;
import com.telvotra.ppf.b.d.command.SendDataRequest;
import com.telvotra.ppf.b.d.command.SendDatagramRequest;
import com.telvotra.ppf.b.d.command.ServiceDiscoveryRequest;
import com.telvotra.ppf.b.d.command.ServiceLocationRequest;
import com.telvotra.ppf.b.d.command.VisibilityRangeChanged;
import com.telvotra.ppf.b.d.handler.ProxyProtocol;
import com.telvotra.ppf.b.d.packet.PeerBatchPacket;
import com.telvotra.ppf.b.d.packet.PeerLocationPacket;
import com.telvotra.ppf.b.d.packet.PeerRegistrationPacket;
import com.telvotra.ppf.signon2.BoundsProvider;
import com.telvotra.ppf.signon2.GroupProvider;
import com.telvotra.ppf.signon2.ModeProvider;
import com.telvotra.ppf.signon2.SessionConnection;
import com.telvotra.ppf.timer.RemoveTimerEvent;
import com.telvotra.ppf.timer.TimeoutEvent;

/**
 * One instance fills every role ProxyProtocol needs; the three getters return the cached fields
 * themselves, not copies.
 */
public final class DeviceController extends ProxyHandler implements ModeProvider, GroupProvider,
		BoundsProvider, ConnectionListener {
	
	/**
	 * Assigned only in the constructor; every handler below forwards to it.
	 */
	private ProxyProtocol protocolHandler;
	/**
	 * Issued in onDisconnecting for the DisconnectRequest and reused by onDisconnected, so the
	 * ProxyDisconnectedEvent carries the id of the request that began teardown.
	 */
	private int sessionId;
	/**
	 * Id of the latest ConnectRequest; onTcpConnected and onConnectFailed act only on events with
	 * this session id, and onSecureRequest reports success under it.
	 */
	private int requestId;
	/**
	 * Replaced by onAppListChanged and returned by getGroups; starts as an empty array rather than
	 * null.
	 */
	private AppId[] devices = new AppId[0];
	/**
	 * Returned by getBounds until the first LocationDataEvent replaces it.
	 */
	private DeviceLocation location = new DeviceLocation(100500.0, 100500.0, 100.0, 100.0);
	/**
	 * Range from the last VisibilityRangeChanged, returned by getMode; 0 until one arrives.
	 */
	private int selectedApp = 0;
	/**
	 * Null until onTcpConnected adopts a connection; because equals(null) is false, the secured,
	 * error, disconnected and packet handlers match no event before that.
	 */
	private Integer targetId = null;
	/**
	 * Set by onStop when it must disconnect first, so that onDisconnected also sends the system
	 * STOPPED event.
	 */
	private boolean connected = false;
	
	/**
	 * The controller is passed to ProxyProtocol four times, so the protocol's callbacks and
	 * provider reads all land on this instance.
	 */
	public DeviceController(Service2 dispatcher) {
		super(dispatcher);
		protocolHandler = new ProxyProtocol(this, this, this, dispatcher, this);
	}

	@Override
	public final void onConnecting(final Connection connection) {
		// A fresh id per attempt means a TCP result from an earlier attempt no longer equals
		// requestId and is dropped by onTcpConnected or onConnectFailed.
		requestId = Event.nextId();
		dispatcher.send(new ConnectRequest(PeerConfig.name, PeerConfig.count, ServiceType.PROXY, requestId));
	}
	
	/**
	 * The cast requires the protocol's connection to be a SessionConnection; any other type throws
	 * ClassCastException.
	 */
	@Override
	public final void onConnected(Connection connection) {
		((SessionConnection) connection).sendStartTlsRequest();
	}

	@Override
	public final void onSecuring(final Connection connection) {
		// Sent with session id 0, unlike the connect and disconnect requests, which get fresh ids.
		dispatcher.send(new StartSecureConnectionRequest(connection.getConnectionId(), 0, ServiceType.PROXY));
	}

	@Override
	public final void onSecureRequest() {
		// Reports under requestId, the id from onConnecting, not the session id of the
		// ConnectRequest event that led to connect().
		dispatcher.send(new ProxyConnectedEvent(requestId));
	}

	@Override
	public final void onDisconnecting(final Connection connection) {
		// The new id ties this request to the ProxyDisconnectedEvent sent later from
		// onDisconnected.
		sessionId = Event.nextId();
		dispatcher.send(new DisconnectRequest(connection.getConnectionId(),
								ServiceType.PROXY, sessionId));
	}

	@Override
	public final void onDisconnected(Connection connection) {
		dispatcher.send(new ProxyDisconnectedEvent(sessionId));
		// True only after onStop started a disconnect; that path returned without calling
		// super.onStop, so the stop is finished here.
		if (connected) {
			dispatcher.send(new Event(new EventId(ServiceEvent.STOPPED,
					ServiceType.SYSTEM), ServiceType.PROXY, 0));
		}
	}

	@Override
	public final boolean onConnectRequest(Event event) {
		if(protocolHandler.isConnected()){ // if we already have connection, we may to respond
			dispatcher.send(new ProxyConnectedEvent(event.getSessionId()));
		}else{
			protocolHandler.connect(); // otherwise start connecting
		}
		return true;
	}

	@Override
	public final boolean onStop(Event event) {
		// cancel the timers handled in onTimeout
		dispatcher.send(new RemoveTimerEvent(2,
				ServiceType.PROXY, 0));
		dispatcher.send(new RemoveTimerEvent(1,
				ServiceType.PROXY, 0));
		dispatcher.send(new RemoveTimerEvent(
				3, ServiceType.PROXY,
				0));
		// When connected, stopping waits for the disconnect to complete and onDisconnected sends
		// STOPPED; otherwise the base class handles the stop at once.
		if(protocolHandler.isConnected()){
			protocolHandler.disconnect();
			connected = true;
			return true;
		}else{
			return super.onStop(event);
		}
	}

	@Override
	public final boolean onDisconnectRequest(Event event) {
		// A proxy DisconnectRequest that finds no connection is answered at once with its own
		// session id.
		if(event instanceof com.telvotra.ppf.b.d.command.DisconnectRequest){
			if(protocolHandler.isConnected()){
				protocolHandler.disconnect();
			}else{
				dispatcher.send(new ProxyDisconnectedEvent(event.getSessionId()));
			}
		}else{
			// Any other disconnect event only tears down the connection through handleDisconnect;
			// no reply is sent from here.
			if(protocolHandler.isConnected()){
				protocolHandler.handleDisconnect();
			}
		}
		return true;
	}
	
	@Override
	public final boolean onServiceDiscovery(Event event) {
		// The cast assumes only ServiceDiscoveryRequest events reach this handler; sendWithId tags
		// the PeerLocationPacket with the request's session id.
		ServiceDiscoveryRequest requestEvent = (ServiceDiscoveryRequest)event;
		protocolHandler.sendWithId(new PeerLocationPacket(requestEvent.getService(),
				requestEvent.getCategory(), requestEvent.getCount(), requestEvent.getTimeout()), requestEvent.getSessionId());
		return true;
	}
	
	@Override
	public final boolean onServiceLocation(Event event) {
		ServiceLocationRequest requestEvent = (ServiceLocationRequest)event;
		// Peer, min and max range, flags, x, y and radius are copied one to one into the
		// PeerRegistrationPacket.
		protocolHandler.sendWithId(
				new PeerRegistrationPacket(requestEvent.getPeer(),
						requestEvent.getMinRange(), requestEvent.getMaxRange(), requestEvent.getFlags(),
						requestEvent.getX(), requestEvent.getY(), requestEvent.getRadius()),
						requestEvent.getSessionId());
		return true;
	}
	
	@Override
	public final boolean onPeersInfoRequest(Event event) {
		PeersInfoRequest requestEvent = (PeersInfoRequest)event;
		protocolHandler.sendWithId(new PeerBatchPacket(requestEvent.getAddresses()), requestEvent.getSessionId());
		return true;
	}
	
	@Override
	public final boolean onSendDatagram(Event event) {
		SendDatagramRequest requestEvent = (SendDatagramRequest)event;
		DeviceId destination = requestEvent.getDestination();
		Library.check();
		// The datagram goes out without the request's session id, unlike sendDataViaChannel below.
		protocolHandler.sendDatagram(destination, 
				       requestEvent.getPeer(), requestEvent.getData());
		return true;
	}
	
	@Override
	public final boolean onSendData(Event event) {
		SendDataRequest requestEvent = (SendDataRequest)event;
		protocolHandler.sendDataViaChannel(requestEvent.getDestination(), 
				       requestEvent.getPeer(), requestEvent.getData(), requestEvent.getSessionId());
		return true;
	}
	
	@Override
	public final boolean onTcpConnected(Event event) {
		// Only the TCP connection opened for the current requestId is adopted; for any other,
		// targetId stays unchanged.
		if (event.getSessionId() == requestId ) {
			targetId = ((TcpConnectedEvent)event).getConnectionId();
			protocolHandler.handleConnect(targetId);
		}
		return true;
	}
	
	@Override
	public final boolean onConnectFailed(Event event) {
		// A failed connect for the current attempt is handled the same way as a disconnect.
		if(event.getSessionId() == requestId){
			protocolHandler.handleDisconnect();
		}
		return true;
	}
	
	@Override
	public final boolean onTcpDisconnected(Event event) {
		DisconnectedEvent disconEvent = (DisconnectedEvent)event;
		if (disconEvent.getConnectionId().equals(targetId)) {
			protocolHandler.handleDisconnect();
		}
		return true;
	}
	
	@Override
	public final boolean onConnectionSecured(Event event) {
		ConnectionSecuredEvent connEvent = (ConnectionSecuredEvent)event;
		if (connEvent.getConnectionId().equals(targetId)) {
			protocolHandler.handleSecured();
		}
		return true;
	}
	
	@Override
	public final boolean onConnectionError(Event event) {
		ConnectionErrorEvent errEvent = (ConnectionErrorEvent)event;
		if (errEvent.getConnectionId().equals(targetId)) {
			protocolHandler.handleDisconnect();
		}
		return true;
	}
	
	@Override
	public final boolean onPacketReceived(Event event) {
		TcpPacketReceivedEvent rawPacket = (TcpPacketReceivedEvent)event;
		if (rawPacket.getConnectionId().equals(targetId)) {
			// An exception while handling a packet is logged with its message and drops the
			// connection, so it never propagates out of this handler.
			try {
				protocolHandler.handleReceived(rawPacket.getPacket(), rawPacket.getSource(), rawPacket.getSessionId());
			} catch (Exception e) {
				AndroidLogger.getInstance().error(ServiceType.PROXY, "Handle packet exception: " + e.getMessage());
				protocolHandler.handleDisconnect();
			}
		}
		return true;
	}
	
	@Override
	public final boolean onTimeout(Event event) {
		TimeoutEvent timerEvent = (TimeoutEvent)event;
		// Timer 1 checks pending timeouts only while connected; timers 2 and 3 call advanceTime
		// with 8000 and 4000 whether connected or not; any other timer id is ignored.
		if(timerEvent.getTimerId()==1){
			if (protocolHandler.isConnected()) {
				protocolHandler.checkTimeouts();
			}
		}
		else if (timerEvent.getTimerId() == 2) {
			protocolHandler.advanceTime(8000);
		}
		else if (timerEvent.getTimerId() == 3) {
			protocolHandler.advanceTime(4000);
		}
		return true;
	}
	
	@Override
	public final boolean onLocationData(Event event) {
		LocationDataEvent locEvent = (LocationDataEvent)event;
		// The field is updated before the send, so anything the protocol reads through getBounds
		// during it sees the new location.
		location = locEvent.getLocation();
		if (protocolHandler.isConnected()) {
			protocolHandler.sendDeviceInfoRequest();
		}
		return true;
	}
	
	@Override
	public final boolean onAppListChanged(Event event) {
		AppListChanged alcEvent = (AppListChanged)event;
		AndroidLogger.getInstance().info(ServiceType.PROXY,
				"onAppListChanged count=" + alcEvent.getApps().length);
		// Stores the array as given, then sends device info only while connected; otherwise the
		// list just waits for the next read.
		devices = alcEvent.getApps();
		if (protocolHandler.isConnected()) {
			protocolHandler.sendDeviceInfoRequest();
		}
		return true;
	}
	
	@Override
	public final boolean onVisibilityRangeChanged(Event event) {
		VisibilityRangeChanged vrcEvent = (VisibilityRangeChanged)event;
		// A range change calls resendDeviceInfo, whereas the location and app-list handlers call
		// sendDeviceInfoRequest.
		selectedApp = vrcEvent.getRange();
		if (protocolHandler.isConnected()) {
			protocolHandler.resendDeviceInfo();
		}
		return true;
	}
	
	@Override
	public final int getMode() {
		return selectedApp;
	}

	@Override
	public final AppId[] getGroups() {
		return devices;
	}

	@Override
	public final DeviceLocation getBounds() {
		return location;
	}

}
