/*
 * Asks the peer service for peers within a distance for an application request and serializes the
 * request and its result. register subscribes PeersResponseListener for PEERS_AVAILABLE and sends
 * a GetPeersEvent with the distance, limit and offset; the listener fills peers and replies.
 * writeTo carries only the distance after the base fields, and writeDetails carries the peers.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.peer.event.GetPeersEvent;
import com.telvotra.ppf.peer.event.PeerEventType;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

import java.io.DataOutputStream;
import java.io.IOException;

public final class PeerDataAgent extends Agent {

	private int distance = 0;
	private int offset;
	private int limit;
	/**
	 * Null until PeersResponseListener stores the response; writeDetails relies on it being set.
	 */
	PeerInfo[] peers = null;

	EventHandler peersListener = new PeersResponseListener(this);

	public PeerDataAgent() {

	}

	public PeerDataAgent(final int requestId, final AppId applicationId, final int regionDistance, final int maxPeers) {
		super(requestId, applicationId);

		// A distance of zero is accepted; the peer limit is stored without checks and the offset
		// always starts at 0.
		if (regionDistance < 0) {
			throw new IllegalArgumentException("The invalid value of distance.");
		}

		this.distance = regionDistance;
		this.limit = maxPeers;
		this.offset = 0;
	}

	@Override
	public final void register(final AbstractOperation ppfSession) {
		super.register(ppfSession);

		channel.subscribe(new EventId(PeerEventType.PEERS_AVAILABLE,
				ServiceType.PEER), peersListener);

		channel.send(new GetPeersEvent(ppfSession.getAppId(),
				distance, limit, offset, ServiceType.APPLICATION, requestId));
	}

	@Override
	public final void writeTo(final DataOutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Data output stream is undefined.");
		}

		super.writeTo(out);
		// The request form holds just the base fields plus an int distance; the limit and offset
		// are not written.
		out.writeInt(this.distance);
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
		// Uses the same per-peer layout as GetPeersLocationAgent.writeDetails: id string, int
		// distance, four doubles and int kind index, with no leading count.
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
		return 58;
	}

	@Override
	public final String toString() {
		return "PeerDataAgent [distance=" + distance + "]";
	}
}
