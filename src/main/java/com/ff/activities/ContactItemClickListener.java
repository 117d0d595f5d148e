/*
 * Opens the profile screen for a tapped contact row. The item at the tapped position supplies its
 * key as the "profileId" extra of an intent for ViewContactActivityV2, and the tap is logged.
 */
package com.ff.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ff.analytics.AnalyticsTracker;
import com.ff.ui.contacts.ContactItem;

final class ContactItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private ContactListActivity activity;

	ContactItemClickListener(ContactListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ContactItem item = activity.adapter.getItem(i);
        Intent intent = new Intent(activity, ViewContactActivityV2.class);
        intent.putExtra("profileId", item.key);
        activity.startActivity(intent);
        // The event name depends on hasUri(), the same test the list adapter uses to split the two
        // groups.
        AnalyticsTracker.trackEvent(activity, item.hasUri() ? "Show friend profile" : "Show other profile");
    }
}
