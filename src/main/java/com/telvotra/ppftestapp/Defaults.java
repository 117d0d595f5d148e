/*
 * Holds a private static default count, initialised to 4.
 */
package com.telvotra.ppftestapp;

public final class Defaults {

	static private int defaultCount=4;
}
