package com.telvotra.ppf.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

/**
 * Keeps the provider's bestLocation and sends a data event only when a fix replaces it.
 */
final class LocationUpdateListener implements LocationListener {

	private LocationProvider owner;

	LocationUpdateListener(LocationProvider owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location location) {
		AndroidLogger.getInstance().trace( ServiceType.LOCATION, "onLocationChanged called");
		boolean isBetterLocation = false;
		if (owner.bestLocation == null) {
			owner.bestLocation = location;
			isBetterLocation = true;
		} else {

			// Check whether the new location fix is newer or older

			final int TWO_MINUTE = 1000 * 60 * 2;
			// TWO_MINUTE is 120000 ms. A fix more than that newer always wins, and one more than
			// that older is always dropped.
			long timeDelta = location.getTime() - owner.bestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > TWO_MINUTE;
			boolean isSignificantlyOlder = timeDelta < -TWO_MINUTE;
			boolean isNewer = timeDelta > 0;

			// More than two minutes newer: take the new location

			if (isSignificantlyNewer) {
				owner.bestLocation = location;
				isBetterLocation = true;
			} else if (isSignificantlyOlder) {

				// More than two minutes older: keep the current location

			} else {

				// Check whether the new location fix is more or less
				// accurate

				int accuracyDelta = (int) (location.getAccuracy() - owner.bestLocation.getAccuracy());
				// Truncating to int hides differences under 1 m: 10.7 against 10.2 gives 0,
				// counted as neither better nor worse.
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				// Within two minutes a fix wins if it is more accurate, newer and no less
				// accurate, or newer from the same provider and at most 200 m worse.
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check if the old and new location are from the same
				// provider
				boolean isFromSameProvider = location.getProvider().equals(owner.bestLocation.getProvider());

				// Determine location quality using a combination of
				// timeliness
				// and accuracy

				if (isMoreAccurate) {
					owner.bestLocation = location;
					isBetterLocation = true;
				} else if (isNewer && !isLessAccurate) {
					owner.bestLocation = location;
					isBetterLocation = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					owner.bestLocation = location;
					isBetterLocation = true;
				}
			}
		}
		if (isBetterLocation) {
			DeviceLocation devLoc = new DeviceLocation(owner.bestLocation.getLatitude(), owner.bestLocation.getLongitude(), owner.bestLocation
					.getAltitude(), owner.bestLocation.getAccuracy());
			// Carries the enable session id only on the first fix after enable.
			LocationDataEvent eve = new LocationDataEvent(devLoc, owner.sessionId);
			owner.handler.send(eve);
		}
		if (owner.sessionId != 0) {
			// One-time action.
			owner.sessionId = 0;
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		AndroidLogger.getInstance().trace( ServiceType.LOCATION, "onProviderDisabled called");
	}

	@Override
	public final void onProviderEnabled(String provider) {
		AndroidLogger.getInstance().trace( ServiceType.LOCATION, "onProviderEnabled called");
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		AndroidLogger.getInstance().trace( ServiceType.LOCATION, "onStatusChanged called with code: " + status);
	}

}
