/*
 * Shows the invite layout and hands activity results to an InviteFriendsController built in
 * onCreate; results the controller does not take go to default handling, and analytics record the
 * screen on resume and dispatch on pause.
 */
package com.ff.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zentarel.R;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;

public class InviteFriendsActivity extends Activity {
	private InviteFriendsController controller;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A true return means the controller has taken this result.
		if (controller.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeUtils.applyTheme(this);
		
		this.setContentView(R.layout.invite_friends_activity);
		this.controller = new InviteFriendsController(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.startDispatcher();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.trackActivity(this);
	}
}
