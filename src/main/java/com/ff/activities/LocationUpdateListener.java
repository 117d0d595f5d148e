/*
 * Keeps the last point reported by the location tracker and uses each update to drive the map
 * activity. On every update it requests the user's own location if myLocation is not set yet, or
 * applies it otherwise, and then posts a SelfMarkerTask to the UI handler. Tracker errors are
 * shown as a long toast.
 */
package com.ff.activities;

import android.widget.Toast;

import com.a.location.GeoPoint2;
import com.a.location.LocationTrackerListener;
import com.zentarel.R;

import java.io.IOException;

final class LocationUpdateListener implements LocationTrackerListener
{
	/* Location */
	private GeoPoint2 location;
	/* Activity */
	private ContactsMapActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	LocationUpdateListener(final ContactsMapActivity activity)
	{
		this.activity = activity;
		this.location = null;
	}

	/**
	 * Get the last received location
	 * 
	 * @return Returns the last received location point
	 */
	public GeoPoint2 getLocation()
	{
		return this.location;
	}
	
	/* 
	 * @see com.a.location.LocationTrackerListener#onLocation(com.a.location.GeoPoint2)
	 */
	@Override
	public void onLocation(final GeoPoint2 location)
	{
		// The point is stored before the activity is notified, so getLocation already returns it
		// during those calls.
		this.location = location;

		if (this.activity.myLocation == null) {
			this.activity.requestMyLocation();
		} else {
			this.activity.applyMyLocation();
		}

		this.activity.uiHandler.post(new SelfMarkerTask(this.activity));
	}

	/* 
	 * @see com.a.location.LocationTrackerListener#onError(java.io.IOException)
	 */
	@Override
	public void onError(final IOException error)
	{
		// The IOException itself is never shown; every error reports the same
		// no-location-providers message.
		String msg = this.activity.getResources().getString(R.string.errorNoLocationProviders);
		Toast.makeText(this.activity.getBaseContext(), msg, Toast.LENGTH_LONG).show();
	}
}
