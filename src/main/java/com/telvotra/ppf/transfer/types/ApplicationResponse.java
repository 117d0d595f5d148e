/*
 * Fixed set of named application responses, each given an integer code in declaration order:
 * ACCEPT 0, REJECT 1, TIMEOUT 2, BUSY 3. The private constructor records every instance in the
 * name and code tables, and equality compares both code and name.
 */
package com.telvotra.ppf.transfer.types;

import java.util.Hashtable;

public final class ApplicationResponse {
	/**
	 * The tables and counter must stay declared above the constants: static fields initialize in
	 * text order, so a constant built earlier would find these tables still null.
	 */
	private static final Hashtable byName = new Hashtable();
	private static final Hashtable byCode = new Hashtable();
	private static int nextCode = 0;
	private String name;
	private int code;
	private static ApplicationResponse ACCEPT = 
		new ApplicationResponse("APPLICATION_ACCEPT");
	public static final ApplicationResponse REJECT = new ApplicationResponse("APPLICATION_REJECT");
	private static ApplicationResponse TIMEOUT = 
		new ApplicationResponse("APPLICATION_TIMEOUT");
	private static ApplicationResponse BUSY =
		new ApplicationResponse("APPLICATION_BUSY");
	
	private ApplicationResponse(String name) {
		code = nextCode;
		this.name = name;
		byName.put(name, this);
		byCode.put(new Integer(nextCode),this);
		++nextCode;
	}
	
	public final int getCode() {
		return code;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ApplicationResponse other = (ApplicationResponse) obj;
		if (code != other.code)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public final String toString() {
		return name;
	}

}
