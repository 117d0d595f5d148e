/*
 * Shows the profile tab as a list backed by ProfileTabAdapter2, and opens dialogs and a place
 * picker from it. Item taps and dialog choices go to listener objects built from this activity.
 * The tab host asks for dialogs through createDialog, which calls onCreateDialog. Picking a place
 * stores it as the discovery location and turns location discovery on. Each resume runs a one-shot
 * timer task against the shared DistanceRegistry; onPause cancels that timer, removes
 * distanceListener from the registry and saves the config.
 */
package com.ff.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;

import com.a.location.GeoPoint2;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.DistanceListener;
import com.ff.activities.widgets.DistanceRegistry;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;

import java.util.Timer;

public class ProfileTabActivity extends ListActivity {
	ContactApplication app;
	AppSettings settings;
	int status = 2;
	ProfileTabAdapter2 adapter = new ProfileTabAdapter2(this);
	private DialogInterface.OnClickListener dialogClickListener 
        	= new ProfileDialogClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener 
				= new ProfileMenuItemClickListener(this);
	DistanceListener distanceListener = new ProfileTabProgressListener(this);
	ProfileTabController profileController = new ProfileTabController(this);
	private Timer refreshTimer;

	/**
	 * Opens the place picker, preset with the current discovery location if any.
	 */
	void selectDiscoveryPlace() {
		Intent intent = new Intent(this, SelectPlaceActivity.class);
		GeoPoint2 location = this.settings.getPeerDiscoveryLocation();
		if (location != null) {
			intent.putExtra("latitude", location.getLatitude());
			intent.putExtra("longitude", location.getLongitude());
		}
		// Request code 78 matches the case in onActivityResult that stores the picked place.
		this.startActivityForResult(intent, 78);
	}

	/**
	 * A public wrapper, needed because MainTabsActivity fetches this tab's dialogs and
	 * onCreateDialog is protected.
	 */
	public final Dialog createDialog(int which) {
		return this.onCreateDialog(which);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 78:
			if (resultCode == Activity.RESULT_OK) {
				// Each coordinate falls back to 0 if the picker returns RESULT_OK without it.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				this.settings.setPeerDiscoveryLocation(new GeoPoint2(latitude, longitude));
				// Choosing a place also turns on location-based discovery, and the config is saved
				// right away.
				this.settings.setBoolean(CoreSettings.discoveryUseLocation, true);
				this.app.saveConfig();
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = (ContactApplication) getApplication();
		this.settings = this.app.getPreferences();

		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeUtils.applyTheme(this);		
		setContentView(R.layout.profile_tab_listview);
		this.setListAdapter(this.adapter);
		this.getListView().setOnItemClickListener(this.itemClickListener);
	}

	@Override
	protected Dialog onCreateDialog(int which) {
		Dialog dialog;
		switch (which) {
		// Two ids are handled here, 11237 and 71247; any other id goes to the default, which
		// returns null.
		case 11237:
			AlertDialog.Builder alert
					= new AlertDialog.Builder(ProfileTabActivity.this);
			alert.setTitle(getString(R.string.profile_tab_status_dialog_title));
			alert.setAdapter(
					new ProfileTabStatusAdapter(this), this.dialogClickListener);
			dialog = alert.create();
			break;
		case 71247:
			alert = new AlertDialog.Builder(this);
			alert.setTitle(
				this.getString(R.string.profile_tab_looking_for_friends));

			alert.setAdapter(new ProfileTabAdapter(this, this)
					, new ProfileOptionsClickListener(this));	

			dialog = alert.create();
			break;

		default:
			dialog = super.onCreateDialog(which);
			break;
		}
		
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		DistanceRegistry registry = DistanceRegistry.getInstance();
		if (registry != null) {
			registry.removeListener(this.distanceListener);
		}
		// The timer is null after an earlier pause, or when no registry existed on resume.
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
		this.app.saveConfig();
		AnalyticsTracker.startDispatcher();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.trackActivity(this);
		DistanceRegistry registry = DistanceRegistry.getInstance();
		if (registry != null) {
			// A new Timer is made on each resume and runs RefreshTask once, right away, on the
			// timer's own thread; nothing is scheduled when no registry exists yet.
			Timer timer = new Timer();
			this.refreshTimer = timer;
			timer.schedule(new RefreshTask(this, registry), 0);
		}
	}
}
