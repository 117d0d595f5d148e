/*
 * Keeps the contact shown in ViewContactActivityV2 current. An added or updated profile with the
 * same profile id replaces it and triggers a refresh on the UI thread.
 */
package com.ff.activities;

import com.ff.profile.Profile;
import com.ff.contacts.storage.ProfileListenerAdapter;

final class ViewContactUpdateListener extends ProfileListenerAdapter {

	private ViewContactActivityV2 activity;

    public final void onAdded(Profile profile)
    {
    	// hashCode serves as the change check, so a profile whose hashCode equals the shown one's
    	// is skipped and causes no redraw.
    	if(profile.getProfileId().equals(activity.contact.getProfileId()) && profile.hashCode() != activity.contact.hashCode())
        {
            activity.contact = profile;
            ViewContactActivityV2.refreshOnUiThread(activity);
        }
    }

    public final void onUpdated(Profile profile)
    {
    	if(profile.getProfileId().equals(activity.contact.getProfileId()) && profile.hashCode() != activity.contact.hashCode())
        {
            activity.contact = profile;
            ViewContactActivityV2.refreshOnUiThread(activity);
        }
    }

    public final void onDeleted(String profileId) {
    	
    }

    ViewContactUpdateListener(ViewContactActivityV2 activity)
    {
        super();
        this.activity = activity;
    }
}
