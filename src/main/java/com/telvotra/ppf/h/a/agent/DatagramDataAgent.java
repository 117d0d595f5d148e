/*
 * Sends one datagram payload to a target device for an application request and serializes that
 * request. The constructor validates the target and payload. register forwards them to the channel
 * as a DgramProxyChannel and replies with status 0 straight away, without waiting for any later
 * event. writeTo appends the target and payload after the base fields.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.proxy.DgramProxyChannel;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.h.agent.AgentCategory;
import com.telvotra.ppf.session.AbstractOperation;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Agent that sends a datagram payload to a target device.
 */
public final class DatagramDataAgent extends Agent {
	private static AgentCategory defaultCategory = new DefaultAgentCategory();

	private String targetDeviceId = null;
	private byte[] payload = null;

	public DatagramDataAgent() {

	}

	public DatagramDataAgent(final int requestId, final String targetDeviceId, final AppId applicationId, final byte[] payload) {
		super(requestId, applicationId);

		// Null and empty target ids are rejected; the base constructor has already rejected a
		// missing application id.
		if (targetDeviceId == null || targetDeviceId.equals("")) {
			throw new IllegalArgumentException("Destination identifier is invalid.");
		}
		if (payload == null) {
			throw new IllegalArgumentException("Payload is invalid.");
		}

		this.targetDeviceId = targetDeviceId;
		this.payload = payload;
	}

	public final String getTargetDeviceId() {
		return targetDeviceId;
	}

	@Override
    public final void register(final AbstractOperation ppfSession) {
		// This must run first because it sets the channel and session used below.
		super.register(ppfSession);

		channel.send(new DgramProxyChannel(payload, new DeviceId(targetDeviceId),
				ppfSession.getAppId(), ServiceType.APPLICATION, requestId));

		// The reply goes out right after the send call returns, so it does not depend on any
		// response from the channel.
		ppfSession.send(new ResponseAppPacket(requestId, 0));
	}

	@Override
    public final void writeTo(final DataOutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Data output stream is undefined.");
		}

		super.writeTo(out);
		AppPacket.writeString(out, targetDeviceId);
		// The payload is length-prefixed: a 3-byte payload writes the int 3 followed by the 3
		// bytes, after the base fields and the target string.
		out.writeInt(payload.length);
		out.write(payload);
    }

	public final byte[] getPayload() {
		return payload;
	}

	@Override
	public final byte getMessageType() {
		return 56;
	}

	@Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equality adds the target id to the base request id and application id; the payload is
        // not compared, so two agents differing only in payload are equal.
        final DatagramDataAgent other = (DatagramDataAgent) obj;
        if (targetDeviceId == null) {
            if (other.targetDeviceId != null) {
                return false;
            }
        }
        else if (!targetDeviceId.equals(other.targetDeviceId)) {
            return false;
        }
        return true;
    }

	@Override
    public final int hashCode() {
        final int prime = 31;

        int result = super.hashCode();
        // Mixes the target hash into the base hash, just as equals adds the target to the base
        // comparison, so equal agents get equal hashes.
        result = prime * result + ((targetDeviceId == null) ? 0 : targetDeviceId.hashCode());

        return result;
    }

	@Override
	public final String toString() {
		return "DatagramDataAgent [targetdevId=" + targetDeviceId
				+ " payload length=" + payload.length + "]";
	}
}
