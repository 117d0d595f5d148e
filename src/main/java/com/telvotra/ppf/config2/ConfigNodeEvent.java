package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.ServiceType;

/**
 * An event that describes a configuration node to create, remove or modify.
 */

public final class ConfigNodeEvent extends ConfigEvent {

	private String nodeName; //A name of the child node.
	private String nodeValue; //A value of the node.

	public final String getNodeName() {
		return nodeName;
	}

	public final String getNodeValue() {
		return nodeValue;
	}

	public ConfigNodeEvent(String name, String nodeName, String nodeValue, ServiceType issuer) {
		super(name, ConfigEventType.ADD_NODE, ServiceType.CONFIGURATION, issuer);
		this.nodeName = nodeName;
		this.nodeValue = nodeValue;
	}

	/**
	 * Equality comes from EventId, so only event type and service id are compared, not the name or
	 * node value.
	 */
	@Override
	public final boolean equals(Object cmp) {
		return super.equals(cmp);
	}
}
