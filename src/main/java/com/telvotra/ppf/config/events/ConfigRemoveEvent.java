package com.telvotra.ppf.config.events;

import com.telvotra.ppf.config2.ConfigEvent;
import com.telvotra.ppf.config2.ConfigEventType;
import com.telvotra.ppf.event.ServiceType;

/**
 * An event that asks the Configuration Service to remove a child node of a configuration node.
 */
public final class ConfigRemoveEvent extends ConfigEvent {

	private String nodeName; //A name of the child node.

	public ConfigRemoveEvent(String name, String nodeName, ServiceType issuer) {
		super(name, ConfigEventType.REMOVE_NODE, ServiceType.CONFIGURATION, issuer);
		this.nodeName = nodeName;
	}

	public final String getNodeName() {
		return nodeName;
	}
}
