/*
 * Formats a profile as first and last name joined by a space, or either one alone. It returns an
 * empty string when both are empty.
 */
package com.ff.utils;

import com.common.util.FacebookPermissionChecker;
import com.ff.profile.Profile;

public final class SimpleNameFormatter implements NameFormatter {
	@Override
	public final String formatName(Profile profile){
		boolean addFirstName = !FacebookPermissionChecker.isEmpty(profile.getFirstName());
		boolean addLastName = !FacebookPermissionChecker.isEmpty(profile.getLastName());
		
		if (!addFirstName && !addLastName) return "";

		return	(addFirstName ? profile.getFirstName() : "") +
				(addLastName ? ((addFirstName ? " " : "") + profile.getLastName()) : "");
	}
}
