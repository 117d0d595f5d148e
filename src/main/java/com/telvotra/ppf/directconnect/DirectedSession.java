/*
 * Routes PPF_DIRECT, network-layer (TREX), timer, proxy and location events to the current
 * direct-mode state. The constructor registers one handler per event id, where an id pairs an
 * event code with the service type that raised it. Most handlers are lambdas that fetch the state
 * through mode() and call the matching DirectedMode hook; the rest are handler objects built with
 * this session. The session starts in WifiCheckState and the states replace it through setState.
 * The app list and location kept here are written by the base DirectedMode hooks and read back
 * through the getters.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.ProtocolCode;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.location.LocationEventType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy2.ProxyEvent;
import com.telvotra.ppf.timer.TimerEventType;

/**
 * PPF_DIRECT service: peers on the local Wi-Fi network found by UDP broadcast and reached over
 * TCP, without the proxy server. Every event goes to the current DirectedMode state; the service
 * keeps the app list and location that the states report to peers.
 */
public final class DirectedSession extends DispatchService {

	/**
	 * Replaced by DirectedMode.onAppListChanged on each app-list event; null until the first one
	 * arrives.
	 */
	AppId[] appIds;
	/**
	 * Replaced by DirectedMode.onNotification on each location DATA_OUT event; null before the
	 * first.
	 */
	DeviceLocation location;

	public DirectedSession(final Dispatcher dispatcher) {
		super(dispatcher, ServiceType.PPF_DIRECT);
		// Set before any handler is registered, so every dispatched event finds a state for mode()
		// to cast.
		state = new WifiCheckState(this);
		// Each lambda calls mode() when the event arrives, not when it is registered, so it
		// reaches whichever state is current at that moment.
		addHandler(new EventId(ProxyEvent.START_DIRECT_MODE, ServiceType.PPF_DIRECT), e -> mode().onStartDirectMode(e));
		// Stop goes to isActive, whose base version replies that direct mode is not active and
		// reports the event handled.
		addHandler(new EventId(ProxyEvent.STOP_DIRECT_MODE, ServiceType.PPF_DIRECT), e -> mode().isActive());
		addHandler(new EventId(ProxyEvent.SEND_DGRAM, ServiceType.PPF_DIRECT), e -> mode().onSendDatagram(e));
		addHandler(new EventId(ProxyEvent.SEND_DATA, ServiceType.PPF_DIRECT), e -> mode().onSendData(e));
		addHandler(new EventId(ProtocolCode.UDP_LISTENER_CREATED, ServiceType.TREX), e -> mode().onUdpListenerCreated(e));
		addHandler(new EventId(ProtocolCode.UDP_LISTENER_CREATE_ERROR, ServiceType.TREX), e -> mode().onUdpListenerCreateError(e));
		addHandler(new EventId(ProtocolCode.UDP_LISTENER_RUNTIME_ERROR, ServiceType.TREX), e -> mode().onUdpListenerRuntimeError(e));
		addHandler(new EventId(ProtocolCode.UDP_PACKET_RECEIVED, ServiceType.TREX), e -> mode().onUdpPacketReceived(e));
		addHandler(new EventId(ProtocolCode.TCP_SERVER_CREATED, ServiceType.TREX), new TcpServerCreatedHandler(this));
		addHandler(new EventId(ProtocolCode.TCP_SERVER_CREATE_ERROR, ServiceType.TREX), new TcpServerCreateErrorHandler(this));
		addHandler(new EventId(ProtocolCode.TCP_SERVER_ERROR, ServiceType.TREX), e -> mode().onTcpServerError(e));
		addHandler(new EventId(ProtocolCode.NEW_TCP_INCOMING_CONNECTION, ServiceType.TREX), new IncomingConnectionHandler(this));
		addHandler(new EventId(ProtocolCode.TCP_PACKET_RECEIVED, ServiceType.TREX), new PacketReceivedHandler(this));
		addHandler(new EventId(ProtocolCode.CONNECTED, ServiceType.TREX), e -> mode().onTcpConnected(e));
		addHandler(new EventId(ProtocolCode.CONNECT_FAILED, ServiceType.TREX), e -> mode().onConnectFailed(e));
		addHandler(new EventId(ProtocolCode.CONNECTION_SECURED, ServiceType.TREX), e -> mode().onConnectionSecured(e));
		addHandler(new EventId(ProtocolCode.CONNECTION_ERROR, ServiceType.TREX), e -> mode().onTcpConnectionError(e));
		addHandler(new EventId(ProtocolCode.DISCONNECTED, ServiceType.TREX), e -> mode().onInitiateDisconnect(e));
		// Timer expiries arrive under ServiceType.TIMEOUT; their ids are the ones
		// DirectedMode.scheduleTimers adds.
		addHandler(new EventId(TimerEventType.timeOut, ServiceType.TIMEOUT), new TimeoutHandler(this));
		addHandler(new EventId(ProxyOpcode.appListChanged, ServiceType.PROXY), new AppListChangedHandler(this));
		addHandler(new EventId(LocationEventType.DATA_OUT, ServiceType.LOCATION), new NotificationHandler(this));
	}

	/**
	 * Every state set on this service must extend DirectedMode, or this cast throws
	 * ClassCastException on the next event.
	 */
	private DirectedMode mode() {
		return (DirectedMode) getState();
	}

	public AppId[] getAppIds() {
		return appIds;
	}

	public DeviceLocation getLocation() {
		return location;
	}
}
