package com.telvotra.ppf.config;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class ResetSettingsListener implements EventHandler {

	private SettingsService handler;
	
        /**
         * Default constructor.
         * @param handler settings service
         */
	ResetSettingsListener(final SettingsService handler) {
		this.handler = handler;
	}
	
        /**
         * Handler that gives control to the settings service.
         * @param event event to be handled
         * @return true on success, false otherwise.
         */
	@Override
	public final boolean handle(final Event event) {
		// state is read per call and cast to SettingsEventHandler. SettingsService must keep a
		// state of that type, or this throws ClassCastException.
		return ((SettingsEventHandler)handler.state).handleReset(event);
	}

}
