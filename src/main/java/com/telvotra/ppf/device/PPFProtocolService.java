/*
 * Builds the proxy service: it registers a relay filter for each proxy, connection, location,
 * timer and transport event id it reacts to, then installs a DeviceController as its state. Each
 * filter is built on this service, and the controller receives this same service as its
 * dispatcher, so incoming events and outgoing requests pass through one object.
 */
package com.telvotra.ppf.device;

import com.telvotra.ppf.config.ConfigModule;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.LocationEventType;
import com.telvotra.ppf.services.connection.ConnServEvent;
import com.telvotra.ppf.events.ProtocolCode;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.timer.TimerEventType;

public final class PPFProtocolService extends ConfigModule {

	@Override
	public final String getServiceName() {
		return "//PPF//Services//PPFProtocolService";
	}

	public PPFProtocolService(final Dispatcher queue) {
		// Registers under ServiceType.PROXY, while the handlers below also listen for CONNECTION,
		// LOCATION, TIMEOUT and TREX event ids.
		super(queue, ServiceType.PROXY);
		// make sure the packet types are initialized
		try {
			// Loading PacketType by name forces its static initialization before any handler runs;
			// a ClassNotFoundException is swallowed.
			Class.forName(PacketType.class.getName());
		} catch (ClassNotFoundException ex) {}

		// Each registration pairs an event code with a source ServiceType: proxy commands use
		// ProxyOpcode under PROXY, and transport results use ProtocolCode under TREX.
		addHandler(new EventId(ProxyOpcode.connect,
				ServiceType.PROXY), new ConnectRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.disconnect,
				ServiceType.PROXY), new DisconnectRelayFilter(this));

		addHandler(new EventId(ConnServEvent.NETWORK_DISABLED,
				ServiceType.CONNECTION), new NetworkDisabledRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.serviceDiscovery,
				ServiceType.PROXY), new ServiceDiscoveryRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.serviceDiscoveryLocation,
				ServiceType.PROXY), new ServiceLocationRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.peersInfoRequest,
				ServiceType.PROXY), new PeersInfoRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.sendDatagram,
				ServiceType.PROXY), new SendDatagramRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.sendDataViaChannel,
				ServiceType.PROXY), new SendDataRelayFilter(this));
		
		addHandler(new EventId(ProxyOpcode.appListChanged,
				ServiceType.PROXY), new AppListRelayFilter(this));
		
		addHandler(new EventId(LocationEventType.DATA_OUT,
				ServiceType.LOCATION), new LocationRelayFilter(this));

		addHandler(new EventId(ProxyOpcode.visibilityRangeChanged,
				ServiceType.PROXY), new VisibilityRangeRelayFilter(this));

		addHandler(new EventId(TimerEventType.timeOut,
				ServiceType.TIMEOUT), new TimeoutRelayFilter(this));
		
		addHandler(new EventId(ProtocolCode.CONNECTED,
				ServiceType.TREX), new ConnectedRelayFilter(this));

		addHandler(new EventId(ProtocolCode.DISCONNECTED,
				ServiceType.TREX), new DisconnectedRelayFilter(this));

		addHandler(new EventId(ProtocolCode.CONNECTION_SECURED,
				ServiceType.TREX), new ConnectionSecuredRelayFilter(this));
		
		addHandler(new EventId(ProtocolCode.CONNECTION_ERROR,
				ServiceType.TREX), new ConnectionErrorRelayFilter(this));
		
		addHandler(new EventId(ProtocolCode.CONNECT_FAILED,
				ServiceType.TREX), new ConnectFailedRelayFilter(this));
		
		addHandler(new EventId(ProtocolCode.TCP_PACKET_RECEIVED,
				ServiceType.TREX), new PacketReceivedRelayFilter(this));
		// Created last, after every filter is registered, with this service as the controller's
		// dispatcher.
		setState(new DeviceController(this));
	}
}
