/*
 * Contract for turning a profile into a display name string.
 */
package com.ff.utils;

import com.ff.profile.Profile;

public interface NameFormatter {
	public abstract String formatName(Profile profile);
}
