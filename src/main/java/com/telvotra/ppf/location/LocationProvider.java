/*
 * Holds the location service's state and turns Android fixes into LocationDataEvents sent through
 * the owning service. enable looks up a coarse and a fine provider, sends the last known fix (or
 * fixed coordinates when none exists) at once, subscribes one LocationUpdateListener to both
 * providers and emits StartScanEvent; disable and onDestroy unsubscribe it. bestLocation and
 * sessionId are shared with the listener, which replaces bestLocation with better fixes and clears
 * sessionId after its first callback, while sendLocation and setLocation read and write the same
 * bestLocation.
 */
package com.telvotra.ppf.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.telvotra.ppf.AppConfig;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;
import com.telvotra.ppf.storage.LogContext;

public final class LocationProvider extends State {

	/**
	 * Written by setLocation and by LocationUpdateListener; when set, sendLocation prefers it over
	 * lastKnownLocation.
	 */
	Location bestLocation = null;
	private Location lastKnownLocation = null;
	private LocationManager locationManager = null;
	private LocationUpdateListener locationListener = null;
	/**
	 * Session id of the last EnableEvent, attached to outgoing data events; reset to 0 in test
	 * mode and by the listener after its first fix, so later updates go out with session 0.
	 */
	int sessionId = 0;

	public LocationProvider(Service2 handler) {
		super(handler);
	}

	/**
	 * Stops searching for location.
	 * 
	 * @return true if not stopped before, false otherwise.
	 */
	private boolean stopUpdates() {
		boolean ret = false;
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
			// Clearing the listener makes a second call return false, so disable sends
			// StopScanEvent only once per enable.
			locationListener = null;
			ret = true;
		}
		return ret;
	}

	public final boolean sendLocation() {
		DeviceLocation devLoc = null;
		// Fallback order: a fix from the listener or setLocation, then the fix read during enable,
		// then fixed coordinates for which the DeviceLocation constructor skips range folding.
		if (bestLocation == null) {
			if (lastKnownLocation == null) {
				devLoc = new DeviceLocation(100500, 100500, 100, 100);
			} else {
				devLoc = new DeviceLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), lastKnownLocation.getAltitude(),
						lastKnownLocation.getAccuracy());
			}
		} else {
			devLoc = new DeviceLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAltitude(), bestLocation.getAccuracy());
		}
		LocationDataEvent eve = new LocationDataEvent(devLoc, sessionId);
		handler.send(eve);
		return true;
	}

	public final boolean enable(Event event) {
		boolean ok = true;
		Criteria critQuery;
		if (!(event instanceof EnableEvent)) {
			AndroidLogger.getInstance().error( ServiceType.LOCATION,"Bad event type in onEnable: " + event.toString());
			ok = false;
		} else {
			EnableEvent eve = (EnableEvent) event;
			sessionId = eve.getSessionId();
			AndroidLogger.getInstance().info( ServiceType.LOCATION, "Enable location sessId: " + sessionId);
			if (AppConfig.isTestMode()) {
				// In test mode no provider is touched: a zeroed DeviceLocation is sent and the
				// session is closed at once.
				LocationDataEvent dataActEve = new LocationDataEvent(new DeviceLocation(), sessionId);
				handler.send(dataActEve);
				sessionId = 0;
			} else {
				String provider = null, priorProvider = null;

				locationManager = (LocationManager) LogContext.getContext().getSystemService(Context.LOCATION_SERVICE);
				// Removing the previous listener before creating a new one keeps a repeated enable
				// from leaving two listeners subscribed.
				if (locationListener != null) {
					locationManager.removeUpdates(locationListener);
					AndroidLogger.getInstance().info( ServiceType.LOCATION, "Location listener removed.");
				}
				critQuery = new Criteria();
				critQuery.setAccuracy(Criteria.ACCURACY_COARSE);
				// With enabledOnly false, getBestProvider may return a provider that is currently
				// disabled; the same Criteria is queried first for coarse and then for fine
				// accuracy.
				priorProvider = locationManager.getBestProvider(critQuery, false);
				critQuery.setAccuracy(Criteria.ACCURACY_FINE);
				provider = locationManager.getBestProvider(critQuery, false);
				locationListener = new LocationUpdateListener(this);

				// The fine provider's cached fix is preferred; the coarse provider is asked only
				// when that yields nothing.
				if (provider != null)
					lastKnownLocation = locationManager.getLastKnownLocation(provider);

				if (lastKnownLocation == null && priorProvider != null) {
					lastKnownLocation = locationManager.getLastKnownLocation(priorProvider);
				}

				// An initial data event goes out before updates are requested, so the requester
				// gets an answer even with no fix yet.
				if (lastKnownLocation != null) {
					LocationDataEvent dataActEve = new LocationDataEvent(new DeviceLocation(lastKnownLocation.getLatitude(),
							lastKnownLocation.getLongitude(), lastKnownLocation.getAltitude(), lastKnownLocation.getAccuracy()),
							sessionId);
					AndroidLogger.getInstance().error( ServiceType.LOCATION, "Last known location: " + dataActEve);
					handler.send(dataActEve);
				} else {
					AndroidLogger.getInstance().error( ServiceType.LOCATION, "Last known location is null. Send: " + 100500.0);
					// Send fixed placeholder coordinates
					LocationDataEvent hardcodeEve = new LocationDataEvent(new DeviceLocation(100500, 100500, 100, 100), sessionId);
					AndroidLogger.getInstance().error( ServiceType.LOCATION, "Hardcoded location: " + hardcodeEve);
					handler.send(hardcodeEve);
				}

				// The same listener is registered with both providers on the main looper, so its
				// callbacks run on the main thread and both providers compete for bestLocation.
				if (priorProvider != null) {
					locationManager.requestLocationUpdates(priorProvider, eve.getMinTime(), eve.getMinDistance(), locationListener, LogContext
							.getContext().getMainLooper());
				}
				if (provider != null) {
					locationManager.requestLocationUpdates(provider, eve.getMinTime(), eve.getMinDistance(), locationListener, LogContext.getContext()
							.getMainLooper());
				}

				StartScanEvent startScanEve = new StartScanEvent(eve.getSessionId());
				handler.send(startScanEve);
				AndroidLogger.getInstance().trace( ServiceType.LOCATION, "Location enabled. SessId: " + event.getSessionId());
			}
		}
		return ok;
	}

	public final boolean disable(Event event) {
		boolean ret = true;
		if (!(event instanceof DisableEvent)) {
			AndroidLogger.getInstance().error( ServiceType.LOCATION, "Bad event type in onDisable: " + event.toString());
			ret = false;
		} else {
			DisableEvent eve = (DisableEvent) event;
			AndroidLogger.getInstance().trace( ServiceType.LOCATION, "Location disable event received.");
			// StopScanEvent is sent only when updates were actually running.
			if (stopUpdates()) {
				StopScanEvent stopScanEve = new StopScanEvent(eve.getSessionId());
				handler.send(stopScanEve);
			}
		}
		return ret;
	}

	/**
	 * Stops updates before the base destroy so the listener cannot fire afterwards.
	 */
	@Override
	public final boolean onDestroy(Event event) {
		stopUpdates();
		return super.onDestroy(event);
	}

	public final boolean setLocation(Event event) {
		boolean ok = true;
		if (!(event instanceof SetLocationEvent)) {
			AndroidLogger.getInstance().error( ServiceType.LOCATION, "Bad event type in onSetLocation: " + event.toString());
			ok = false;
		} else {
			SetLocationEvent eve = (SetLocationEvent) event;
			// Storing the fix as a Location lets sendLocation and the listener treat it like a
			// provider fix; since its provider name matches no real provider, a newer but less
			// accurate fix replaces it only once more than two minutes newer.
			bestLocation = new Location("ppfapp");
			DeviceLocation devLoc = eve.getLocation();
			bestLocation.setLatitude(devLoc.latitude);
			bestLocation.setLongitude(devLoc.longitude);
			bestLocation.setAltitude(devLoc.altitude);
			// Location stores accuracy as a float, so the double is narrowed.
			bestLocation.setAccuracy((float) devLoc.accuracy);
			AndroidLogger.getInstance().trace( ServiceType.LOCATION, "Set location event received:" + bestLocation);
			// The original DeviceLocation is forwarded rather than the Location copy;
			// SetLocationEvent always has session 0.
			LocationDataEvent dataEve = new LocationDataEvent(eve.getLocation(), eve.getSessionId());
			handler.send(dataEve);
		}
		return ok;
	}

}
