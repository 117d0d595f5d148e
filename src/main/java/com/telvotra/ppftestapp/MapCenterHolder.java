/*
 * Static slot for the last confirmed map center, shared across classes; it is null until
 * setMapCenter is called, as ConfirmMapClickListener does.
 */
package com.telvotra.ppftestapp;

import com.google.android.maps.GeoPoint;

public final class MapCenterHolder {
	private static GeoPoint mapCenter=null;

	public static GeoPoint getMapCenter() {
		return mapCenter;
	}

	public static void setMapCenter(GeoPoint mapCenter) {
		MapCenterHolder.mapCenter = mapCenter;
	}
	
}
