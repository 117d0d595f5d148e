/*
 * Requests information about a list of peer devices and carries the answer back. register
 * subscribes a PeerInfoListener and sends a GetPeerInfoEvent tagged with this request id. The
 * listener fills peerInfos and sends a response packet that carries this agent. writeTo writes the
 * requested ids, while writeDetails writes the returned peer records.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.peer.event.GetPeerInfoEvent;
import com.telvotra.ppf.peer.event.PeerEventType;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Gets information about peers (devices).
 * After execution of the onPeerInformation event the peers array can be got by
 * the getPeers() method.
 */
public final class PeerInfoAgent extends Agent {

	EventHandler peerInfoListener = new PeerInfoListener(this);
	
	/**
	 * Stays null when the no-argument constructor is used; writeTo and toString read its length,
	 * so they need the three-argument constructor.
	 */
	private DeviceId[] peerAddresses = null;
	//These fields are allocated by an agent.
	PeerInfo[] peerInfos = null;

	/**
	 * Creates an agent without peers.
	 */
	public PeerInfoAgent() {
	}

	/**
	 * Constructor-factory.
	 * @param peers array of peers' identifiers
	 */
	public PeerInfoAgent(int requestId, AppId id, DeviceId[] peers) {
		super(requestId, id);
		// An empty array is accepted; writeTo then writes only a count of 0.
		if (peers == null) {
			throw new IllegalArgumentException("The array of peers is undefined.");
		}
		this.peerAddresses = peers;
	}

	@Override
	public final void register(AbstractOperation session) {
		super.register(session);
		channel.subscribe(
				new EventId(
						PeerEventType.PEER_INFORMATION,
						ServiceType.PEER
				),
				peerInfoListener
			);
		// The request id goes with the request so PeerInfoListener can skip answers that belong to
		// other operations.
		channel.send(
			new GetPeerInfoEvent(peerAddresses, ServiceType.APPLICATION, requestId)
			);
	}

	@Override
	public final void writeTo(DataOutputStream os) throws IOException {
		if (os == null) {
			throw new IllegalArgumentException("Data output stream is undefined.");
		}
		super.writeTo(os);
		// Format is a 4-byte count, then each id as a string; two peers write 2 followed by two
		// strings.
		int count = peerAddresses.length;
		os.writeInt(count);
		for (int index = 0; index < count; index++) {
			AppPacket.writeString(os, peerAddresses[index].toString());
		}
	}

	public final PeerInfo[] getPeers() {
		return peerInfos;
	}

	@Override
	public final void writeDetails(DataOutputStream os) throws IOException {
		if (os == null) {
			throw new IllegalArgumentException("Data output stream is undefined.");
		}
		super.writeDetails(os);
		// peerInfos is set only by PeerInfoListener, so this runs after the answer arrives; no
		// count is written here, unlike writeTo.
		int count = peerInfos.length;
		for (int index = 0; index < count; index++) {
			AppPacket.writeString(os, peerInfos[index].getDeviceId().toString());
			// After the id string each record takes 4 + 4 * 8 + 4 = 40 bytes: distance, latitude,
			// longitude, altitude, accuracy, then the kind index.
			os.writeInt(peerInfos[index].getDistance());
			DeviceLocation location = peerInfos[index].getLocation();
			os.writeDouble(location.latitude);
			os.writeDouble(location.longitude);
			os.writeDouble(location.altitude);
			os.writeDouble(location.accuracy);
			os.writeInt(peerInfos[index].getKind().getIndex());
		}
	}

	@Override
	public final byte getMessageType() {
		return 60;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PeerInfoAgent [");
		int count = peerAddresses.length;
		builder.append("count of peers=");
		builder.append(count);
		builder.append("]");
		return builder.toString();
	}
}
