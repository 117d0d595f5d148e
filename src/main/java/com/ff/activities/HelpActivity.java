/*
 * Shows the about screen with the app version inserted into a localized format string, and reports
 * the screen to analytics on resume.
 */
package com.ff.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;

public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    ThemeUtils.applyTheme(this);
		setContentView(R.layout.about_v2);
		String version = ((ContactApplication)this.getApplication()).getAppVersion();
		// The version string fills the placeholder in about_version_mask.
		String versionFull = String.format(getString(R.string.about_version_mask),version);
		((TextView)findViewById(R.id.versionText)).setText(versionFull);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with trackActivity in onResume, as on the other screens.
		AnalyticsTracker.startDispatcher();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.trackActivity(this);
	}
}
