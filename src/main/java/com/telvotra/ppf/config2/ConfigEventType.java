package com.telvotra.ppf.config2;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * The different custom types of events that are used in Configuration service inter actions.
 */

public final class ConfigEventType extends IdentifiedType implements EventKind {

	/**
	 * Each constant takes the next shared counter value plus 200. For example, counter 5 becomes
	 * id 205 and is registered under 0x90000|205. Reordering the constants changes their ids.
	 */
	private ConfigEventType(String name) {
		//589824 == 0x90000: flag bits of the configuration service event ids.
		super(589824, name, (byte) 0);
	}  
	
	/**
	 * Request to add a new subnode.
	 */
	public final static ConfigEventType
		ADD_NODE = new ConfigEventType("CONFSERV in event: Request to add node."),
	
	/**
	 * Request to remove a node.
	 */
		REMOVE_NODE = new ConfigEventType("CONFSERV in event: Request to remove node."),
	
	/**
	 * Requests from configuration service a configuration node.
	 */
		QUERY_NODE = new ConfigEventType("CONFSERV in event: Query node."),
		
		MODIFY_NODE = new ConfigEventType("CONFSERV in event: Request to modify node."),
		
		QUERY_RESULT = new ConfigEventType("CONFSERV out event: Query result."),
		
		OPERATION_RESPONSE_CODE = new ConfigEventType("CONFSERV out event: Operation responce code.");
}
