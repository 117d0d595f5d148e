package com.a.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.List;

/**
 * TrackerLocationListener is a LocationListener implementation for the platform
 * tracker that updates the tracker state if a new location is available.
 */
final class TrackerLocationListener implements LocationListener
{
  /**
   * Tracker registered as a location listener.
   */
  private PlatformLocationTracker tracker;

  /**
   * Creates a new listener for given tracker instance.
   * 
   * @param aTracker tracker to observe.
   */
  TrackerLocationListener(PlatformLocationTracker aTracker)
  {
    tracker = aTracker;
  }

  /**
   * Reports the new location to the tracker if it comes from the only enabled
   * provider, or if it is better than the last known location.
   * 
   * @param aLocation potentially new location.
   */
  public final void onLocationChanged(Location aLocation)
  {
    // Only enabled providers count. If the fix comes from the sole enabled provider, it is
    // accepted even when older or less accurate than lastLocation.
    final List<String> providers = tracker.manager.getProviders(true);
    final boolean singleProvider = providers.size() == 1
      && providers.get(0).equals(aLocation.getProvider());

    if (singleProvider
      || PlatformLocationTracker.isBetterLocation(aLocation, tracker.lastLocation))
    {
      // The raw Location is kept for later isBetterLocation comparisons. The tracker stores only
      // the converted point.
      tracker.lastLocation = aLocation;
      tracker.updateLocation(PlatformLocationTracker.toGeoPoint(tracker.lastLocation));
    }
  }

  /**
   * Reports an error to the tracker if no provider remains enabled.
   * 
   * @param aProvider provider that has been disabled.
   */
  public final void onProviderDisabled(String aProvider)
  {
    // Reports only when no enabled provider remains. Disabling one of several providers is silent.
    tracker.checkProvidersEnabled();
  }

  /**
   * Does nothing.
   * 
   * @see LocationListener#onProviderEnabled(String)
   */
  public final void onProviderEnabled(String provider)
  {
    // Intentionally empty.
  }

  /**
   * Does nothing.
   * 
   * @see LocationListener#onStatusChanged(String, int, Bundle)
   */
  public final void onStatusChanged(String provider, int status, Bundle extras)
  {
    // Intentionally empty.
  }
}
