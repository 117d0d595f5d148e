/*
 * Completion callback for the DiscoveryPacket sent by SignonState.requestDeviceStatus; on
 * completion it calls secure on the owning session.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.connection.Callback;

final class DisconnectCallback implements Callback {
	
	private SignonSession session;

	DisconnectCallback(SignonSession session) {
		this.session = session;
	}
	
	@Override
	public final void onComplete() {
		session.secure();
	}
	
}
