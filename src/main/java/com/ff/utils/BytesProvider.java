/*
 * Supplies a byte array on demand through a single getBytes method.
 */
package com.ff.utils;

public interface BytesProvider {
	public byte[] getBytes();
}
