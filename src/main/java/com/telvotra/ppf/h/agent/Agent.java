/*
 * Base for request agents. Each agent holds an application id and a request id, binds to a session
 * and its proxy channel on register, and writes its fields to a data stream. Subclasses call
 * super.register first, then subscribe handlers and send requests on channel; the handlers later
 * reply through session. equals and hashCode identify an agent by concrete class, application id
 * and request id.
 */
package com.telvotra.ppf.h.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.McfEventAppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy3.ProxyService;
import com.telvotra.ppf.session.AbstractOperation;
import com.telvotra.ppf.session.McfEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Agent {
	/**
	 * Both are null until register sets them, and the handlers that use them rely on register
	 * having run.
	 */
	public ProxyService channel;
	public AbstractOperation session;

	public int requestId;

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private DataOutputStream bufferStream = new DataOutputStream(buffer);

	private AppId applicationId = null;

	/**
	 * Leaves requestId at 0 and applicationId null; equals and hashCode both handle the null id.
	 */
	public Agent() {

	}

	public Agent(final int requestId, final AppId applicationId) {
		if (applicationId == null || applicationId.getFullId().length() == 0) {
			throw new IllegalArgumentException("The application ID is undefined.");
		}

		this.applicationId = applicationId;
		this.requestId = requestId;
	}

	public final void sendEvent(final int code) {
		// The same code serves as the packet code and the McfEvent code, and session must already
		// be set by register.
		McfEventAppPacket packet = new McfEventAppPacket(code, new McfEvent(code));
		this.session.send(packet);
	}

	public void register(final AbstractOperation session) {
		if (session == null) {
			throw new IllegalArgumentException("The ppf session is undefined.");
		}

		this.session = session;
		// The channel is whatever the session reports as its target.
		this.channel = session.getTarget();

		AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Agent is registered on ppfSession " + this.toString());
	}

	public void writeTo(final DataOutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("The data outout stream is undefined.");
		}

		// Base layout: an int request id, then the full application id string; writeDetails writes
		// the same two fields.
		out.writeInt(requestId);
		AppPacket.writeString(out, applicationId.getFullId());
	}

	public void writeDetails(final DataOutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("The data outout stream is undefined.");
		}

		out.writeInt(requestId);
		AppPacket.writeString(out, applicationId.getFullId());
	}

	abstract public byte getMessageType();

	public final int getRequestId() {
		return requestId;
	}

	@Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Agent other = (Agent) obj;
        if (applicationId == null) {
            if (other.applicationId != null) {
                return false;
            }
        }
        else if (!applicationId.equals(other.applicationId)) {
            return false;
        }
        if (requestId != other.requestId) {
        	return false;
        }
        return true;
    }

	@Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        result = prime * result + ((applicationId == null) ? 0 : applicationId.hashCode());
        // For example, a null application id with request id 5 gives 31 * (31 * 1 + 0) + 5 = 966.
        result = prime * result + requestId;

        return result;
    }

}
