/*
 * Abstract base for tasks bound to one UdpGate, which is kept in a final protected field for
 * subclasses such as the packet read loop.
 */
package com.telvotra.ppf.connection.task.udp;

import com.telvotra.ppf.packet.UdpGate;
import com.telvotra.ppf.connection.task.AbstractTask;

public abstract class UdpTask extends AbstractTask {

    protected final UdpGate gate;
    
	protected UdpTask(final UdpGate _gate) {
		this.gate = _gate;
	}
	
}
