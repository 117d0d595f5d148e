/*
 * Fixed set of named transfer errors, numbered 0 to 8 in declaration order from NO_ERROR to
 * UNKNOWN, with fromCode mapping a number back to its instance. The constructor registers each
 * instance in the name and code tables and advances the shared counter; equality compares code and
 * name.
 */
package com.telvotra.ppf.transfer.types;

import java.util.Hashtable;

public final class TransferError {
	/**
	 * Declared before the constants so the tables exist when each constant's constructor runs,
	 * since static fields initialize in text order.
	 */
	private static Hashtable byName = new Hashtable();
	private static Hashtable byCode = new Hashtable();
	private static int nextCode = 0;
	
	private String name;
	private int code;
	public static final TransferError NO_ERROR =
		new TransferError("NO_ERROR");
	private static TransferError BUSY =
		new TransferError("BUSY");
	private static TransferError USER_CANCEL =
		new TransferError("USER_CANCEL");
	private static TransferError SRC_FILE_ACCESS =
		new TransferError("SRC_FILE_ACCESS");
	private static TransferError NO_DISK_SPACE =
		new TransferError("NO_DISK_SPACE");
	private static TransferError AUTH = 
		new TransferError("AUTH");
	private static TransferError TRANSFER = 
		new TransferError("TRANSFER");
	private static TransferError OTHER_SIDE_TIMEOUT = 
		new TransferError("OTHER_SIDE_TIMEOUT");
	private static TransferError UNKNOWN = 
		new TransferError("UNKNOWN");
	
	private TransferError(String name) {
		code = nextCode;
		this.name = name;
		byName.put(name, this);
		byCode.put(new Integer(nextCode), this);
		++nextCode;
	}
	
	public static TransferError fromCode(int code) {
		// The bound is the table size, 9, so fromCode(4) gives NO_DISK_SPACE and fromCode(9)
		// throws; a negative code passes this check and returns null.
		if (code < byCode.size()) {
			return (TransferError) byCode.get(new Integer(code));
		} else {
			throw new IllegalArgumentException("Bad transfer error code.");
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
		final TransferError other = (TransferError) obj;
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
