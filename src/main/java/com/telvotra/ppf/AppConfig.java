package com.telvotra.ppf;

/**
 * Framework-wide switches.
 */
public final class AppConfig {

	/**
	 * In test mode location reports a fixed all-zero position instead of platform fixes.
	 */
	public static boolean isTestMode() {
		return false;
	}
}
