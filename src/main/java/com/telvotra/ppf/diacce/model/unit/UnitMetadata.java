package com.telvotra.ppf.diacce.model.unit;

import com.telvotra.ppf.diacce.ByteArrayWrapper;
import com.telvotra.ppf.event.Event;

/**
 * Base type for all unit loading events
 *
 */
public abstract class UnitMetadata extends Event {
	/**
	 * The unit's unique key
	 */
	private ByteArrayWrapper key;
	
	/**
	 * Returns the unit's unique key
	 * @return the unit's unique key
	 */
	public final ByteArrayWrapper getKey() {
		// May be null until assigned. Compare keys with equals, which checks byte content.
		return key;
	}
}
