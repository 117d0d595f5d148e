/*
 * Raw ArrayList whose getService casts the element at an index to ServiceType, throwing when out
 * of range.
 */
package com.telvotra.ppf.event.collect;

import com.telvotra.ppf.event.ServiceType;

import java.util.ArrayList;

public final class ServiceList extends ArrayList
{
	
	public final ServiceType getService(int index)
    {
		return (ServiceType) get(index);
	}
	
}
