/*
 * Lists the application's stored contacts through ContactListAdapter, with item clicks and an
 * invite button handled by separate listener classes. A ContactUpdater is created per activity but
 * handed over across configuration changes. The adapter is stopped in onPause and started again in
 * onResume.
 */
package com.ff.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.ui.contacts.ContactUpdater;

public class ContactListActivity extends ListActivity {
	ContactListAdapter adapter;

	private final AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

	private final View.OnClickListener inviteClickListener = new GoToContactsTabListener(this);

	private ContactUpdater contactsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ContactApplication application = (ContactApplication) getApplication();

		final ObservableContactStorage contacts = application.getContactList();

		final Object lastNonConfigurationInstance = getLastNonConfigurationInstance();
		// Reuses the updater returned by onRetainNonConfigurationInstance after a rotation,
		// instead of building a new one.
		if (lastNonConfigurationInstance instanceof ContactUpdater) {
			contactsModel = (ContactUpdater) lastNonConfigurationInstance;
		} else {
			contactsModel = new ContactUpdater(getApplicationContext(), contacts);
		}

		// The theme is applied before setContentView so the inflated layout uses it.
		ThemeUtils.applyTheme(this);
		setContentView(R.layout.contacts_list_activity);

		// list adapter
		adapter = new ContactListAdapter(this, contacts, contactsModel);
		setListAdapter(adapter);

		// invite button
		final ImageButton writeToAll = (ImageButton) findViewById(R.id.buttonInvite);
		writeToAll.setOnClickListener(inviteClickListener);

		// list view
		final ListView listView = getListView();
		listView.setOnItemClickListener(itemClickListener);
		listView.setDividerHeight(0);
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause and restarted in onResume, so the adapter only runs while
		// the activity is in the foreground.
		adapter.stop();
		super.onPause();
		AnalyticsTracker.startDispatcher();
	}

	@Override
	protected void onResume() {
		super.onResume();
		final Activity activity= this;
		AnalyticsTracker.trackActivity(activity);
		adapter.start();
	}


	@Override
	public Object onRetainNonConfigurationInstance() {
		return contactsModel;
	}
}
