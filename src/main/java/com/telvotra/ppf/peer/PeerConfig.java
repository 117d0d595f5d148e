package com.telvotra.ppf.peer;

/**
 * Static peer configuration parameters.
 *
 */
public final class PeerConfig
{
	/**
	 * devices name
	 */
	public static String name = null;
	
	/**
	 * Public, non-final and static, so any code may change it at any time.
	 */
	public static int count = 0;	
}
