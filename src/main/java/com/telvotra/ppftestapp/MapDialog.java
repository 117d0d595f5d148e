/*
 * Map screen that puts a coordinates label and a Select button above a satellite MapView and runs
 * MapCenterTask every 500 ms until the activity is destroyed. The result starts as
 * RESULT_CANCELED; SyncSessionActivity acts on the map center only for RESULT_FIRST_USER.
 */
package com.telvotra.ppftestapp;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

import java.util.Timer;

public class MapDialog extends MapActivity {

	private String tag = "MAP";

	MapView mapView = null;

	TextView coordsView = null;

	Timer timer = null;

	/**
	 * Required when extending MapActivity.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// Set before anything else so that leaving with the back key returns a cancelled result.
		setResult(RESULT_CANCELED);
		
		mapView = new MapView(this, "YOUR_MAPS_API_KEY");

		mapView.setClickable(true);
		mapView.setSatellite(true);
		mapView.setAlwaysDrawnWithCacheEnabled(true);
		mapView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mapView.displayZoomControls(true);
		mapView.setBuiltInZoomControls(true);
		
		LinearLayout controlsLayout = new LinearLayout(this);
		controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
		coordsView = new TextView(this);
		coordsView.setText("coords");
		coordsView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Kept in a field so onDestroy can cancel it. The Timer's own thread, not the UI thread,
		// runs the task at a fixed 500 ms rate starting at once.
		Timer t = new Timer();
		timer = t;
		t.scheduleAtFixedRate(new MapCenterTask(this), 0, 500);
		controlsLayout.addView(coordsView);

		Button selectButton = new Button(this);
		selectButton.setText("Select");
		selectButton.setOnClickListener(new ConfirmMapClickListener(this));
		selectButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		controlsLayout.addView(selectButton);
		
		// The controls are added first, so they sit above the map in the vertical layout.
		linearLayout.addView(controlsLayout);
		linearLayout.addView(mapView);
		setContentView(linearLayout);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer thread, which would otherwise keep running the task after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
