/*
 * Gives each created type a number from one static counter and records it in a static registry.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.event.collect.HandlerMap;

/**
 * Тип с уникальным числовым идентификатором и именем.
 */
public abstract class IdentifiedType {

    private static int counter = 0;
	private static HandlerMap registry = new HandlerMap();
    private String name;
    private int id;

    protected IdentifiedType(int flag, String iname) {
		name = iname;
		id = ++counter;
		// The registry key is the id with the caller's flag bits ORed in; getId returns the id
		// without them.
		registry.put(new Integer(id | flag), this);
    }

	//Вариант с идентификатором, сдвинутым на 200.
	protected IdentifiedType(int flag, String iname, byte p1) {
    	name = iname;
    	// This variant adds 200: if the counter was 4, the id becomes 205.
    	id = ++counter + 200;
		registry.put(new Integer(id | flag), this);
    }

    protected IdentifiedType(String iname) {
		name = iname;
		id = ++counter;
		registry.put(new Integer(id), this);
    }

    public final int getId() {
            return id;
    }

	@Override
	public boolean equals(Object b) {
		return (b!=null && b instanceof IdentifiedType && id==((IdentifiedType) b).id);
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
