/*
 * State reached after a sign-on response: a confirmation moves the session to
 * StartDirectModeHandler.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.packet.connection.Connection;

public final class OnSignonHandler extends SignonHandler {

	public OnSignonHandler(Connection connection) {
		super(connection);
	}
	
	@Override
	public final void onSignonConfirmation() {
		session.setSpecialHandler(new StartDirectModeHandler(connection));
	}
}
