package com.telvotra.ppf.config;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class ReportErrorListener implements EventHandler {

	private ConfigModule owner;
	
        /**
         * Default constructor.
         * @param owner owning module
         */
	ReportErrorListener(final ConfigModule owner) {
		this.owner = owner;
	}
	
        /**
         * Handler that gives control to the owner's state.
         * @param event event to be handled
         * @return true on success, false otherwise.
         */
	@Override
	public final boolean handle(final Event event) {
		// The owner's state is fetched per event and must be a ConfigHandler, otherwise the cast
		// throws ClassCastException.
		return ((ConfigHandler)owner.getState()).reportError(event);
	}

}
