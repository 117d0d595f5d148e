/*
 * Gives static access to the active user's own profile, and setup must run first to store the
 * stores and settings. fetchSelfContact loads the active profile id from the primary store.
 * findSelfContact does the same but logs any IOException and returns null.
 */
package com.ff.utils;

import com.a.log.Logger;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.profile.Profile;
import com.ff.settings.CoreSettings;

import java.io.IOException;

public final class ProfileQuickAccess {
	private static ObservableContactStorage primaryStore, secondaryStore;
	private static CoreSettings settings;

	private ProfileQuickAccess(){

	}
	
	public static Profile fetchSelfContact() throws IOException {
		return primaryStore.load(settings.getActiveProfileId());
	}
	
	public static void setup(ObservableContactStorage primaryStore, ObservableContactStorage secondaryStore, CoreSettings settings){
		ProfileQuickAccess.primaryStore = primaryStore;
		ProfileQuickAccess.secondaryStore = secondaryStore;
		ProfileQuickAccess.settings = settings;
	}

	public static Profile findSelfContact() {
		Profile profile = null;
		try {
			profile = fetchSelfContact();
		} catch (IOException e){
			Logger.error("ProfileQuickAccess","Failed to get self contact", e);
		}
		return profile;
	}
}
