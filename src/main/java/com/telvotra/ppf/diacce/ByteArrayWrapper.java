package com.telvotra.ppf.diacce;

import com.telvotra.ppf.storage.HexUtil;

import java.util.Arrays;

/**
 * A wrapper for byte arrays that can be used in lookups
 *
 */
public final class ByteArrayWrapper {
	/**
	 * The wrapped byte array
	 */
	private byte[] bytes;

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public final boolean equals(final Object obj) {
		boolean result = false;
		if (this == obj)
			result = true;
		else if (obj == null)
			result = false;
		else if (this.getClass() != obj.getClass())
			result = false;
		else
		{
			ByteArrayWrapper other = (ByteArrayWrapper)obj;
			// Compares array contents, so wrappers over two distinct arrays with the same bytes
			// are equal.
			result = Arrays.equals(bytes, other.bytes);
		}
		return result;
	}

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		// Equal byte contents give equal strings, so this hash agrees with equals.
		return new String(bytes).hashCode();
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public final String toString() {
		return HexUtil.toHex(bytes);
	}
}
