/*
 * Hosts the app's four main screens as tabs and connects them to the shared settings, network
 * service and presence tracking. onCreate reads these from the application, makes sure a shared
 * DistanceRegistry exists, and builds one tab for each layout and activity pair. On the first
 * start it also sets the measurement system and opens the status tab. onResume registers the
 * preference applier and presence listeners, turns proximity on and builds new network dialogs,
 * and onPause undoes those steps. Dialog requests are passed to the selected tab's activity when
 * that activity is the profile tab or the map tab.
 */
package com.ff.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.a.prefs.PreferenceApplier;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.DistanceRegistry;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.daemon.ConnectivityListener;
import com.ff.daemon.LocationNetworkDialogs;
import com.ff.daemon.NetworkService;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.ff.utils.PresenceTracker;
import com.ff.utils.ValueListener;

import java.util.Locale;

public class MainTabsActivity extends TabActivity {
	/**
	 * Added to settings in onResume and removed in onPause, so it is registered only while this
	 * activity is resumed.
	 */
	private PreferenceApplier preferenceApplier = new MainTabsEventListener(this);
	private AppSettings settings;
	private NetworkService networkService;
	private ContactApplication app;
	private LocationNetworkDialogs dialogs;

	private ValueListener presenceListener = new MainTabsDelayListener(
			this);
	private PresenceTracker presenceTracker;
	/**
	 * The theme in effect at creation; onResume compares it with the current theme and restarts
	 * the activity if they differ.
	 */
	private int initialTheme;


	DistanceRegistry distanceRegistry;

	public final void updateTabIcon(boolean gps) {
		TabWidget tabs = this.getTabHost().getTabWidget();
		// Child 0 is the people tab, and its indicator layout must contain a view with the id
		// image.
		ImageView target = (ImageView) tabs.getChildTabViewAt(0).findViewById(R.id.image);
		if (gps) {
			target.setBackgroundResource(R.drawable.tab_icon_people_with_flag_selector);
		} else {
			target.setBackgroundResource(R.drawable.tab_icon_people_selector);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.app = (ContactApplication) getApplication();
		this.settings = this.app.getPreferences();
		this.networkService = this.app.getDaemon();

		this.initialTheme = settings.getCurrentTheme();
		
		// shared distance registry, created once if not yet present
		this.distanceRegistry = DistanceRegistry.getInstance();
		// An existing registry is reused, so all tabs share one instance.
		if (this.distanceRegistry == null) {
			this.distanceRegistry = new DistanceRegistry();
			DistanceRegistry.setInstance(this.distanceRegistry);
		}
	
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeUtils.applyTheme(this);
		setContentView(R.layout.main_tabs);
		TabHost tabHost = getTabHost();

		setDefaultTab(0);

		// views and types are parallel arrays, where entry i pairs a tab indicator layout with the
		// activity shown in that tab; both arrays must keep the same length and order.
		int[] views = {
				R.layout.main_tab_people,
				R.layout.main_tab_map,
				R.layout.main_tab_status,
				R.layout.main_tab_invite
				
		};

		Class<?>[] types = {
				ContactListActivity.class,
				ContactsMapActivity.class,
				ProfileTabActivity.class,
				InviteFriendsActivity.class
				
		};

		/*
		 * Generates the tabs with above information
		 */
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < views.length; ++i) {
			Class<?> activity = types[i];
			// Each tab is tagged with the simple name of its activity and runs that activity
			// inside the tab host.
			TabSpec spec = tabHost.newTabSpec(activity.getSimpleName())
					.setContent(new Intent(this, activity))
					.setIndicator(inflater.inflate(views[i], null));
			tabHost.addTab(spec);
		}

		// detect first start of application
		if (settings.getBoolean(CoreSettings.firstStart)) {
			
			// Only a default locale of Locale.US sets measurement system 1; other locales keep the
			// stored value.
			if (Locale.getDefault().equals(Locale.US)) {
				settings.setInt(CoreSettings.measurementSystem, 1);
			}

			/* jump to status tab */
			tabHost.setCurrentTab(2);
			// The flag is cleared and saved at once, so this block runs on one start only.
			settings.setBoolean(CoreSettings.firstStart, false);
			this.app.saveConfig();
		}
	}

	/**
	 * Create and intitialize dialogs on demand.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The selected tab's activity builds the dialog. Any other tab, or an id that tab does not
		// know, falls through to the default, which returns null.
		Activity current = getCurrentActivity();
		Dialog dialog = null;
		if (current instanceof ProfileTabActivity) {
			dialog = ((ProfileTabActivity) current).createDialog(id);
		} else if (current instanceof ContactsMapActivity) {
			dialog = ((ContactsMapActivity) current).createDialog(id);
		}

		if (dialog != null) {
			dialog.setOnDismissListener(new DismissRemoveDialogListener(this, id));
			// skip fallback
			return dialog;
		}
		
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_context_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case R.id.menuItemSettings:
			startActivity(new Intent(this, EditConfigActivity.class));
			handled = true;
			break;
		case R.id.menuItemAbout:
			startActivity(new Intent(this, HelpActivity.class));
			handled = true;
			break;

		default:
			// Menu ids not listed above go to default handling.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes what onResume set up; dialogs and presenceTracker are assigned there, so this
		// relies on onResume having run first.
		this.settings.removeApplier(this.preferenceApplier);
		this.presenceTracker.removeListener(this.dialogs);
		this.presenceTracker.removeListener(this.presenceListener);
		this.networkService.setProximityEnabled(false);
		this.dialogs.dismissDialogs();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.settings.addApplier(this.preferenceApplier);
		// The flag icon shows only when location discovery is on and networkType is 0.
		this.updateTabIcon(this.settings.getBoolean(CoreSettings.discoveryUseLocation)
				&& this.settings.getInt(AppSettings.networkType) == 0);

		// The daemon is started here only when the settings flag asks for it.
		if (settings.getBoolean(CoreSettings.daemonStartRequired)) {
			this.app.startDaemon();
		}
		
		this.networkService.setProximityEnabled(true);
		ConnectivityListener dc = this.app.getDaemonController();
		// A new dialogs object is built on every resume; the previous one was dismissed and
		// unregistered in onPause.
		this.dialogs = new LocationNetworkDialogs(dc, this);


		this.presenceTracker = this.app.getDaemonWatcher();
		this.presenceTracker.addListener(this.presenceListener);
		this.presenceTracker.addListener(this.dialogs);
		
		// If the theme changed while this activity was hidden, it finishes and restarts from its
		// own intent with transitions suppressed, so the new theme takes effect without a visible
		// animation.
		if (initialTheme != settings.getCurrentTheme()) { 
			Intent intent = getIntent(); 
			overridePendingTransition(0, 0); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
			finish(); 
	
			overridePendingTransition(0, 0); 
			startActivity(intent); 
		} 

	}
}
