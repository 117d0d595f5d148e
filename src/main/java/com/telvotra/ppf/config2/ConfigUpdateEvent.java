package com.telvotra.ppf.config2;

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

	/**
	 * Passes a null name and null identifiers to ConfigEvent. Node name and value are not set
	 * here.
	 */
	protected ConfigUpdateEvent() {
		super(null, null, null, null);
	}
}
