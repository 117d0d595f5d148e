/*
 * Fixed set of named transfer stages, numbered in declaration order from CLIENT_HANDSHAKE 0
 * through ADHOC_TRANSFER 7 to COMPLETED 8, with fromCode mapping a number back to its instance.
 * Each constructor call registers the instance by name and by code and advances the shared
 * counter; equality compares code and name.
 */
package com.telvotra.ppf.transfer.types;

import java.util.Hashtable;

public final class TransferState {
	/**
	 * Must precede the constants, because static fields initialize in text order and the
	 * constructor writes into these tables.
	 */
	private static Hashtable byName = new Hashtable();
	private static Hashtable byCode = new Hashtable();
	private static int nextCode = 0;
	
	private String name;
	private int code;
	private static TransferState CLIENT_HANDSHAKE = 
		new TransferState("CLIENT_HANDSHAKE");
	public static final TransferState AUTH_UPLOAD = 
		new TransferState("AUTH_UPLOAD");
	private static TransferState FILE_UPLOAD = 
		new TransferState("FILE_UPLOAD");
	private static TransferState AUTH_DOWNLOAD = 
		new TransferState("AUTH_DOWNLOAD");
	private static TransferState FILE_DOWNLOAD = 
		new TransferState("FILE_DOWNLOAD");
	private static TransferState AUTH_DELETE = 
		new TransferState("AUTH_DELETE");
	private static TransferState FILE_DELETE = 
		new TransferState("FILE_DELETE");
	private static TransferState ADHOC_TRANSFER = 
		new TransferState("ADHOC_TRANSFER");
	public static final TransferState COMPLETED = 
		new TransferState("COMPLETED");
	
	private TransferState(String name) {
		this.code = nextCode;
		this.name = name;
		byName.put(name, this);
		byCode.put(new Integer(nextCode),this);
		++nextCode;
	}
	
	public static TransferState fromCode(int code) {
		// With nine states the bound is 9: fromCode(1) gives AUTH_UPLOAD, fromCode(9) throws, and
		// a negative code yields null.
		if (code < byCode.size()) {
			return (TransferState) byCode.get(new Integer(code));
		} else {
			throw new IllegalArgumentException("Bad transfer state code.");
		}
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final TransferState other = (TransferState) obj;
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
