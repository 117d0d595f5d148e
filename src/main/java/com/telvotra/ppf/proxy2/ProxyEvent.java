/*
 * Defines the direct-mode proxy event kinds as eight shared constants, each identified by its
 * display name. The private constructor means these are the only instances, and every kind passes
 * the same numeric id and flag byte to IdentifiedType, so at this level only the name differs.
 */
package com.telvotra.ppf.proxy2;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

public final class ProxyEvent extends IdentifiedType implements EventKind {
	
	public static final ProxyEvent START_DIRECT_MODE    = new ProxyEvent("PROXY : start direct mode");
	public static final ProxyEvent STOP_DIRECT_MODE     = new ProxyEvent("PROXY : stop direct mode");
	public static final ProxyEvent SEND_DGRAM           = new ProxyEvent("PROXY : send dgram to device");
	public static final ProxyEvent SEND_DATA            = new ProxyEvent("PROXY : send data via channel to device");
	public static final ProxyEvent LOCAL_SIGNON         = new ProxyEvent("PROXY : Local signon");
	public static final ProxyEvent LOCAL_SIGNOFF        = new ProxyEvent("PROXY : Local signoff");
	public static final ProxyEvent DIRECT_MODE_STARTED  = new ProxyEvent("PROXY : direct mode started");
	public static final ProxyEvent DIRECT_MODE_STOPPED  = new ProxyEvent("PROXY : direct mode stopped");
	
	private ProxyEvent(String name) {
		// All eight kinds share 11534336 and byte 0 here; their names are the only difference.
		super(11534336, name, (byte) 0);
	}
	
}
