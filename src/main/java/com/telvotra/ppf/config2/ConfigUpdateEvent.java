package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.ServiceType;

/**
 * An event that must be dispatched to the Configuration Service when 
 * application state changes after some event.
 */

public final class ConfigUpdateEvent extends ConfigEvent {
	
	private String nodeName; //A name of the child node.
	private String nodeValue; //A value of the node.

	public final String getNodeName() {
		return nodeName;
	}

	public final String getNodeValue() {
		return nodeValue;
	}

	public ConfigUpdateEvent(String name, String nodeName, String nodeValue, ServiceType issuer) {
		super(name, ConfigEventType.MODIFY_NODE, ServiceType.CONFIGURATION, issuer);
		this.nodeName = nodeName;
		this.nodeValue = nodeValue;
	}
}
