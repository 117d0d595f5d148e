/*
 * Lets the user choose a point on a map and hands back its coordinates. The map holds three
 * overlays: the user's own position with an icon chosen by gender, a flag for the chosen point,
 * and a tap listener. selectLocation records a point, moves the flag to it and centers the map
 * there. A starting point can come from latitude and longitude extras or from saved instance
 * state. When there is no starting point, the map centers on the tracked position instead.
 */
package com.ff.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.a.location.GeoPoint2;
import com.a.log.Logger;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;
import com.ff.utils.ProfileQuickAccess;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.io.IOException;
import java.util.List;

/**
 * Activity that helps the user to select a place on a map.
 * 
 */
public class SelectPlaceActivity extends MapActivity {
	private final View.OnClickListener confirmListener
			= new SelectPlaceConfirmClickListener(this);

	private final View.OnClickListener cancelListener
			= new SelectPlaceCancelClickListener(this);

	private MapView mapView;
	private SelectPlaceOverlay selfOverlay;
	private SelectPlaceOverlay flagOverlay;
	Location selectedLocation;

	private SelectPlaceOverlay createSelfOverlay() {
		Drawable drawable;
		
		// The no-gender icon is used when the gender is neither 0 nor 1, or when the self contact
		// cannot be read.
		int icon = R.drawable.no_gender_map;
		
		try {
			int gender = ProfileQuickAccess.fetchSelfContact().getGender();
			
			if(gender == 1)
				icon = R.drawable.girl_map;
			else if (gender == 0)
				icon = R.drawable.man_map;
			
		} catch (IOException e) {
			Logger.error("SelectPlaceActivity", e);
		}
		
		drawable = this.getResources().getDrawable(icon);
			
	
		return new SelectPlaceOverlay(this, drawable);
	}

	static GeoPoint toGeoPoint(double lat, double lon) {
		// GeoPoint takes microdegrees as ints, so 12.5 becomes 12500000; the cast truncates toward
		// zero, so -0.0000015 becomes -1.
		return new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
	}

	static GeoPoint locationToGeoPoint(Location location) {
		return toGeoPoint(location.getLatitude(), location.getLongitude());
	}

	final void selectLocation(double lat, double lon) {
		// selectedLocation is the value that onSaveInstanceState, onResume and onActivityResult
		// read.
		Location location = new Location("internal");
		location.setLatitude(lat);
		location.setLongitude(lon);
		this.selectedLocation = location;
		this.flagOverlay.setLocation(location);
		this.centerOn(location.getLatitude(), location.getLongitude());
	}

	/**
	 * Centers the map at the given coordinates.
	 */
	private void centerOn(double latitude, double longitude) {
		MapController controller = this.mapView.getController();
		controller.animateTo(toGeoPoint(latitude, longitude));
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Location location = this.selectedLocation;
		// The chosen coordinates are added to the incoming data intent only when the result is OK
		// and a point has been selected.
		if (resultCode == Activity.RESULT_OK && location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			data.putExtra("latitude", latitude);
			data.putExtra("longitude", longitude);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.select_place_activity);
		((Button) this.findViewById(R.id.buttonOk)).setOnClickListener(this.confirmListener);
		((Button) this.findViewById(R.id.buttonCancel)).setOnClickListener(this.cancelListener);
		this.mapView = (MapView) this.findViewById(R.id.mapView);
		this.mapView.setBuiltInZoomControls(true);

		// Overlays are drawn in list order, so the flag is drawn above the self marker.
		List<Overlay> overlays = this.mapView.getOverlays();
		this.selfOverlay = this.createSelfOverlay();
		overlays.add(selfOverlay);
		Drawable flag = this.getResources().getDrawable(R.drawable.flag_for_map);
		this.flagOverlay = new SelectPlaceOverlay(this, flag);
		overlays.add(flagOverlay);
		overlays.add(new MapTapListener(this));

		Intent intent = this.getIntent();
		// Both extras must be present; ProfileTabActivity sends them only when a discovery
		// location exists.
		if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
			double latitude = intent.getDoubleExtra("latitude", 0);
			double longitude = intent.getDoubleExtra("longitude", 0);
			this.selectLocation(latitude, longitude);
		}

		if (intent.hasExtra("title")) {
			this.setTitle(intent.getStringExtra("title"));
		}

		ContactApplication app = (ContactApplication) this.getApplication();
		GeoPoint2 self = app.getLocationTracker().getLocation();
		if (self != null) {
			double latitude = self.getLatitude();
			double longitude = self.getLongitude();
			Location location = new Location("self");
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			this.selfOverlay.setLocation(location);
			// The map centers on the user only when no point was preset, so a preset point stays
			// centered.
			if (this.selectedLocation == null) {
				this.centerOn(location.getLatitude(), location.getLongitude());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.startDispatcher();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reapplies the point saved in onSaveInstanceState, which always writes longitude together
		// with latitude.
		if (savedInstanceState.containsKey("latitude")) {
			this.selectLocation(
					savedInstanceState.getDouble("latitude"),
					savedInstanceState.getDouble("longitude"));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A hint is shown on every resume until a point has been chosen.
		if (this.selectedLocation == null) {
			Toast.makeText(this,
					this.getString(R.string.select_place_tap_on_map),
					Toast.LENGTH_LONG).show();
		}
		AnalyticsTracker.trackActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The point is saved only once one has been chosen, which is why the restore step checks
		// for the key.
		if (this.selectedLocation != null) {
			outState.putDouble("latitude", this.selectedLocation.getLatitude());
			outState.putDouble("longitude", this.selectedLocation.getLongitude());
		}
	}
}
