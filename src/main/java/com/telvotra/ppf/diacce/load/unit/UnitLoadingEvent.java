package com.telvotra.ppf.diacce.load.unit;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * An event that represents metadata loading progress
 *
 */
public final class UnitLoadingEvent extends IdentifiedType implements EventKind {
	/**
	 * An event kind for loading a unit preview
	 */
	private static UnitLoadingEvent previewLoadEvent =
		new UnitLoadingEvent("DCLE: load unit preview metadata");

	/**
	 * An event kind for canceling loading a unit preview
	 */
	private static UnitLoadingEvent previewCancelEvent =
		new UnitLoadingEvent("DCLE: cancel loading unit preview metadata");
	
	/**
	 * An event kind for loading a unit install
	 */
	private static UnitLoadingEvent installLoadEvent =
		new UnitLoadingEvent("DCLE: load unit install metadata");
	
	/**
	 * An event kind for pausing loading a unit install
	 */
	private static UnitLoadingEvent installPauseEvent =
		new UnitLoadingEvent("DCLE: pause loading unit install metadata");
	
	/**
	 * An event kind for canceling loading a unit install
	 */
	private static UnitLoadingEvent installCancelEvent =
		new UnitLoadingEvent("DCLE: cancel loading unit install metadata");
	
	/**
	 * An error event that occurs when an error prevents successful execution
	 * of the loading process
	 */
	private static UnitLoadingEvent errorEvent =
		new UnitLoadingEvent("DCLE: unit loading error");
	
	/**
	 * An event that occurs when the loading process has started
	 */
	private static UnitLoadingEvent startedEvent =
		new UnitLoadingEvent("DCLE: unit loading started");

	/**
	 * An event that occurs when unit preview metadata has been fully loaded
	 */
	private static UnitLoadingEvent previewLoadedEvent =
		new UnitLoadingEvent("DCLE: unit preview metadata loaded");
	
	/**
	 * An event that occurs when unit install metadata has been fully loaded
	 */
	private static UnitLoadingEvent installLoadedEvent =
		new UnitLoadingEvent("DCLE: unit install metadata loaded");
	
	/**
	 * An event kind for indicating unit download progress
	 */
	public static final UnitLoadingEvent downloadProgressEvent =
		new UnitLoadingEvent("DCLE: unit download progress");

	/**
	 * Constructs a {@link UnitLoadingEvent} from a name
	 * @param name the event name
	 */
	private UnitLoadingEvent(final String name) {
		// 6291456 is the type id shared by all unit loading events
		super(6291456, name, (byte) 0);
	}
}
