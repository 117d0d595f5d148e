/*
 * Queries peers near a given location for an application request and serializes both the request
 * and its result. register subscribes the response handler and sends a ServiceLocationRequest
 * built from the distance, peer limit, offset and coordinates. The handler then fills peers and
 * replies with the agent attached. writeTo writes the request fields and writeDetails writes the
 * peers found.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.b.d.command.ServiceLocationRequest;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

import java.io.DataOutputStream;
import java.io.IOException;

public final class GetPeersLocationAgent extends Agent {

	private int distance = 0;
	private DeviceLocation location;
	private int maxPeers;
	private int offset;
	/**
	 * Null until PeersLocationResponseListener stores the response; writeDetails reads its length,
	 * so it relies on that having happened.
	 */
	PeerInfo[] peers = null;

	EventHandler peersListener = new PeersLocationResponseListener(this);

	public GetPeersLocationAgent() {

	}

	public GetPeersLocationAgent(final int requestId, final AppId applicationId,
			final int distance, final int maxPeers, final DeviceLocation location) {
		super(requestId, applicationId);

		// A distance of zero is allowed; only negative distances and a null location are rejected,
		// and maxPeers is stored unchecked.
		if (distance < 0) {
			throw new IllegalArgumentException("The invalid value of distance.");
		}

		if (location == null) {
			throw new IllegalArgumentException("The location is undefined.");
		}

		this.distance = distance;
		this.location = location;
		this.maxPeers = maxPeers;
		// The offset always starts at 0, and nothing here advances it.
		this.offset = 0;
	}

	@Override
	public final void register(final AbstractOperation ppfSession) {
		super.register(ppfSession);

		channel.subscribe(new EventId(ProxyOpcode.serviceDiscoveryLocationResponse,
				ServiceType.PROXY), peersListener);

		// The request carries latitude, longitude and altitude but not the location's accuracy.
		channel.send(new ServiceLocationRequest(ppfSession.getAppId(),
				distance, maxPeers, offset, location.latitude, location.longitude,
				location.altitude, ServiceType.APPLICATION, requestId));
	}

	@Override
	public final void writeTo(final DataOutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Data output stream is undefined.");
		}

		super.writeTo(out);
		// Layout after the base fields: an int distance, then latitude, longitude, altitude and
		// accuracy as four doubles, 36 bytes in all.
		out.writeInt(this.distance);
		out.writeDouble(location.latitude);
		out.writeDouble(location.longitude);
		out.writeDouble(location.altitude);
		out.writeDouble(location.accuracy);
	}

	public final PeerInfo[] getPeers() {
		return peers;
	}

	@Override
	public final void writeDetails(final DataOutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Data output stream is undefined.");
		}

		super.writeDetails(out);
		// Each peer adds its device id string, an int distance, four location doubles and an int
		// kind index. No count comes before the entries, so two peers write two such blocks back
		// to back.
		int amount = peers.length;
		for (int i = 0; i < amount; i++) {
			AppPacket.writeString(out, peers[i].getDeviceId().toString());
			out.writeInt(peers[i].getDistance());
			DeviceLocation location = peers[i].getLocation();
			out.writeDouble(location.latitude);
			out.writeDouble(location.longitude);
			out.writeDouble(location.altitude);
			out.writeDouble(location.accuracy);
			out.writeInt(peers[i].getKind().getIndex());
		}
	}

	@Override
	public final byte getMessageType() {
		return 59;
	}

	@Override
	public final String toString() {
		return "GetPeersLocationAgent [distance=" + distance + "location: " + location.latitude
														   + " " + location.longitude
														   + " " + location.altitude
														   + "]";
	}
}
