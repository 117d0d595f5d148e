package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.ServiceType;

/**
 * An event that containing a request to get a configuration service node by its full name.
 */

public final class ConfigRequestEvent extends ConfigEvent {
	
	/**
	 * Has no destination, so subscribers of QUERY_NODE for CONFIGURATION receive it.
	 */
	public ConfigRequestEvent(String name, ServiceType issuerId) {
		super(name, ConfigEventType.QUERY_NODE, ServiceType.CONFIGURATION, issuerId);
	}
}
