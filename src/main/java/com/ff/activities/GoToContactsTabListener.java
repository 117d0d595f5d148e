/*
 * Switches the hosting MainTabsActivity to tab index 3. The contact list must run inside that tab
 * activity, or the cast of getParent() fails.
 */
package com.ff.activities;

import android.view.View;

final class GoToContactsTabListener implements
		android.view.View.OnClickListener {

	private ContactListActivity activity;

	GoToContactsTabListener(ContactListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		((MainTabsActivity) activity.getParent()).getTabHost().setCurrentTab(3);
	}
}
