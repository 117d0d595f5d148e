/*
 * Fixed set of named peer kinds, each given a sequential index in declaration order and recorded
 * in two static lookup tables, one by name and one by index.
 */
package com.telvotra.ppf.peer2;

import java.util.Hashtable;

public final class PeerType {
	/**
	 * The tables and counter are declared above the constants so they are initialised before the
	 * constructors run; moving the constants above them would make put hit null tables.
	 */
	private static Hashtable byName = new Hashtable();
	private static Hashtable byIndex = new Hashtable();
	private static int nextIndex = 0;
	
	/**
	 * Creation order fixes the indices: ADHOC gets 0, HOTSPOT 1 and PROXY 2.
	 */
	private static PeerType ADHOC = new PeerType("PT_ADHOC");
	public static final PeerType HOTSPOT = new PeerType("PT_HOTSPOT");
	public static final PeerType PROXY = new PeerType("PT_PROXY");
	
	// index manegement
	private int index;
	private String name;
	
	private PeerType(String name) {
		// A null or empty name throws before any index is taken, so the counter only advances for
		// registered types.
		if ((name == null) || (name.equals("")))
			throw new IllegalArgumentException("The name is undefined.");
		
		this.index = nextIndex;
		this.name = name;
	
		if ((name == null) || (name.equals("")))
			throw new IllegalArgumentException("The name is undefined.");
		
		if (this == null)
			throw new IllegalArgumentException("The content viewer error is undefind.");
	
		byName.put(name,this);
		byIndex.put(new Integer(nextIndex),this);
		nextIndex++;
	}
	
	public final int getIndex() {
		return index;
	}
	
	@Override
	public final String toString() {
		return name;
	}
}
