/*
 * Raw HashMap whose getList casts the value under an EventId to ServiceList, or null.
 */
package com.telvotra.ppf.event.collect;

import com.telvotra.ppf.event.EventId;

import java.util.HashMap;

public final class EventListMap extends HashMap
{

	public final ServiceList getList(EventId id)
    {
		return (ServiceList) get(id);
	}

}
