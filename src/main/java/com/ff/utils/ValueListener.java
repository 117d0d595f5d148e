/*
 * Callback that receives a single int value through onValue.
 */
package com.ff.utils;

public interface ValueListener {
	void onValue(int value);
}
