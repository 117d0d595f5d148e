package com.telvotra.ppf.diacce.load.unit;

import com.telvotra.ppf.diacce.model.unit.UnitMetadata;

/**
 * Contains preview information about a unit
 *
 */
public final class UnitPreviewInfo extends UnitMetadata {
	/**
	 * The return code
	 */
	private byte code;
	
	/**
	 * Returns the return code
	 * @return the return code
	 */
	public final byte getCode() {
		// Returns the byte default 0 unless code has been assigned.
		return code;
	}
}
