package com.ff.activities;

import android.content.DialogInterface;

import com.ff.analytics.AnalyticsTracker;

/**
 * Item 0 turns the satellite layer on and item 1 turns it off, each tracking its own event. Any
 * other index is ignored and tracks nothing.
 */
final class ContactsMapLayerListener implements DialogInterface.OnClickListener
{
	/* Associated activity */
	private ContactsMapActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	ContactsMapLayerListener(ContactsMapActivity activity)
	{
		this.activity = activity;
	}

	/* 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		switch (which)
		{
		    /* Use a satellite layer */
			case 0:
				activity.mapView.setSatellite(true);
				/* Track an event */
				AnalyticsTracker.trackEvent(activity, "Satelite layer");
				break;
			case 1:
				activity.mapView.setSatellite(false);
				/* Track an event */
				AnalyticsTracker.trackEvent(activity, "Map layer");
				break;
		}
	}
}
