/*
 * Sends one payload to a destination device through the agent's channel and at once reports
 * success to the session. The constructor checks and stores the destination and bytes. register
 * subscribes two listeners for the proxy's send-result events, hands a DataProxyChannel to the
 * channel, then replies with status 0. writeTo writes the same destination and payload after the
 * base fields, and equals and hashCode both use the base state plus the destination only.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.proxy.DataProxyChannel;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.h.agent.AgentCategory;
import com.telvotra.ppf.session.AbstractOperation;

import java.io.DataOutputStream;
import java.io.IOException;

public final class ChannelDataAgent extends Agent {

	private static AgentCategory factory = new DirectAgentCategory();

	EventHandler sentListener = new ChannelClosedListener(this);
	EventHandler failedListener = new ChannelErrorListener(this);
	private String destinationId = null;
	private byte[] payload = null;

	/**
	 * Creates agent-operation that sends payload data to the destination device.
	 * @param requestId request identifier
	 * @param pDeviceId identifier of destination peer
	 * @param appId identifier of application
	 * @param data array of bytes for sending to destination
	 */
	public ChannelDataAgent(
			int requestId,
			String pDeviceId,
			AppId appId,
			byte[] data
			) {
		super(requestId, appId);
		// An empty destination is rejected like null, but an empty payload array passes and is
		// sent as zero bytes.
		if (pDeviceId == null || pDeviceId.equals("")) {
			throw new IllegalArgumentException("Destination identifier is invalid.");
		}
		if (data == null) {
			throw new IllegalArgumentException("Payload is invalid.");
		}
		this.destinationId = pDeviceId;
		this.payload = data;
	}

	public final String getDestinationId() {
		return destinationId;
	}

	@Override
	public final void register(AbstractOperation session) {
		// Base registration runs first; the steps below then use the inherited channel and the
		// given session.
		super.register(session);
		// Both listeners are subscribed before the send so that a result event raised by the send
		// already has a handler.
		channel.subscribe(
				new EventId(
					ProxyOpcode.dataSendViaChannel,
					ServiceType.PROXY
				),
				sentListener
		);
		channel.subscribe(
				new EventId(
					ProxyOpcode.dataSendingError,
					ServiceType.PROXY
				),
				failedListener
		);
		channel.send(new DataProxyChannel(
				payload, new DeviceId(destinationId), session.getAppId(), ServiceType.APPLICATION, requestId)
		);
		// Status 0 goes back as soon as the data is handed to the channel; it does not wait for
		// either listener to fire.
		session.sendPacket(
				new ResponseAppPacket(requestId, 0)
			);
	}

	@Override
	public final void writeTo(DataOutputStream os) throws IOException {
		super.writeTo(os);
		// Layout after the base fields is the destination string, a 4-byte length, then the raw
		// bytes; a 3-byte payload writes 3 followed by those 3 bytes.
		AppPacket.writeString(os, destinationId);
		os.writeInt(payload.length);
		os.write(payload);
	}

	public final byte[] getPayload() {
		return this.payload;
	}

	@Override
	public final byte getMessageType() {
		return 55;
	}

	@Override
	public final boolean equals(Object other) {
		boolean result = true;
		if (this == other) {
			result = true;
		} else if (!super.equals(other)) {
			result = false;
		} else if (getClass() != other.getClass()) {
			result = false;
		} else {
			ChannelDataAgent agent = (ChannelDataAgent)other;
			// Payload is not compared, so two agents with the same base state and destination are
			// equal even with different data, which matches hashCode.
			if (destinationId == null) {
				if (agent.destinationId != null) {
					result = false;
				}
			} else if (!destinationId.equals(agent.destinationId)) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int hash = super.hashCode();
		// Example: a base hash of 1 with a null destination gives 1 * 31 + 0 = 31.
		hash = (hash * prime) + ((destinationId == null) ? 0 : destinationId.hashCode());
		return hash;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChannelDataAgent [");
		builder.append("targetDevId=");
		builder.append(destinationId);
		builder.append(" payload length: ");
		builder.append(payload.length);
		builder.append("]");
		return builder.toString();
	}
}
