/*
 * Builds a display name from a profile's nick, followed by its non-empty first and last names in
 * parentheses.
 */
package com.ff.utils;

import com.common.util.FacebookPermissionChecker;
import com.ff.profile.Profile;

public final class FullNameFormatter implements NameFormatter {
	@Override
	public final String formatName(Profile profile){
		boolean addParentheses =
			!FacebookPermissionChecker.isEmpty(profile.getFirstName()) || !FacebookPermissionChecker.isEmpty(profile.getLastName());
		
		// With nick "jo", first name "Ann" and an empty last name this gives "jo (Ann)". When both
		// names are empty it gives just "jo".
		return
			profile.getNick() +
			(addParentheses ? " (" : "") +
			(FacebookPermissionChecker.isEmpty(profile.getFirstName()) ? "" : profile.getFirstName() + (FacebookPermissionChecker.isEmpty(profile.getLastName()) ? "" : " ")) +
			(FacebookPermissionChecker.isEmpty(profile.getLastName()) ? "" : profile.getLastName()) +
			(addParentheses ? ")" : "");
	}
}
