package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.b.d.command.AppListChanged;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;
import com.telvotra.ppf.location.LocationDataEvent;
import com.telvotra.ppf.proxy2.TextMessage;
import com.telvotra.ppf.timer.AddTimerEvent;

/**
 * Base of the direct mode states. Each hook answers one event the session routes to its current
 * state; a hook a state does not override reports the event as not handled. A state made from a
 * parent takes over the parent's request ids, requester and session.
 */
public abstract class DirectedMode extends State {

	protected Service2 service;
	protected DirectedSession owner;
	/** Session id of the request that started direct mode; replies go back under it. */
	protected int level;
	protected int udpCreateId;
	protected int tcpServerCreateId;

	public DirectedMode(final Service2 service) {
		super(service);
		this.service = service;
		this.owner = (DirectedSession) service;
	}

	public DirectedMode(final DirectedMode parent, final Service2 service) {
		this(service);
		level = parent.level;
		udpCreateId = parent.udpCreateId;
		tcpServerCreateId = parent.tcpServerCreateId;
	}

	/**
	 * Reports the end of direct mode to the requester and returns to the idle state.
	 */
	void sendMessage(final String message) {
		service.setState(new WifiCheckState(service));
		disconnect(message);
	}

	/**
	 * Tells the requester that direct mode is stopped.
	 */
	final void disconnect(final String message) {
		service.send(new TextMessage(message, level));
	}

	/**
	 * Timer 1 announces this device, 2 checks idle sessions, 3 advances session time by its
	 * period of 20 s, 4 expires pending requests.
	 */
	final void scheduleTimers() {
		service.send(new AddTimerEvent(1, 10000, ServiceType.PPF_DIRECT));
		service.send(new AddTimerEvent(2, 60000, ServiceType.PPF_DIRECT));
		service.send(new AddTimerEvent(3, 20000, ServiceType.PPF_DIRECT));
		service.send(new AddTimerEvent(4, 20000, ServiceType.PPF_DIRECT));
	}

	@Override
	public final boolean onStop(final Event event) {
		return onServiceStop(event);
	}

	public boolean onServiceStop(final Event event) {
		return super.onStop(event);
	}

	/**
	 * Stop request while direct mode is not running: answered at once as stopped.
	 */
	public boolean isActive() {
		disconnect("Direct mode is not active");
		return true;
	}

	public boolean onAppListChanged(final Event event) {
		owner.appIds = ((AppListChanged) event).getApps();
		return true;
	}

	public boolean onNotification(final Event event) {
		owner.location = ((LocationDataEvent) event).getLocation();
		return true;
	}

	public boolean onStartDirectMode(final Event event) { return false; }
	public boolean onIncomingConnection(final Event event) { return false; }
	public boolean onPacketReceived(final Event event) { return false; }
	public boolean onTcpServerCreated(final Event event) { return false; }
	public boolean onTcpServerCreateError(final Event event) { return false; }
	public boolean onTcpServerError(final Event event) { return false; }
	public boolean onUdpListenerCreated(final Event event) { return false; }
	public boolean onUdpListenerCreateError(final Event event) { return false; }
	public boolean onUdpListenerRuntimeError(final Event event) { return false; }
	public boolean onUdpPacketReceived(final Event event) { return false; }
	public boolean onTimeout(final Event event) { return false; }
	public boolean onSendDatagram(final Event event) { return false; }
	public boolean onSendData(final Event event) { return false; }
	public boolean onTcpConnectionError(final Event event) { return false; }
	public boolean onInitiateDisconnect(final Event event) { return false; }
	public boolean onConnectFailed(final Event event) { return false; }
	public boolean onTcpConnected(final Event event) { return false; }
	public boolean onConnectionSecured(final Event event) { return false; }
}
