package com.a.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * PlatformLocationTracker implements a location tracker based on built-in
 * Android functionality.
 */
public class PlatformLocationTracker extends LocationTracker
{
  /**
   * Handler for tracker operations, bound to the main looper.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Manager for obtaining location providers and updates.
   */
  final LocationManager manager;

  /**
   * Last known location, used to determine which point is better when updates
   * arrive from multiple locations providers, if any.
   */
  Location lastLocation;

  /**
   * Listener that updates tracker state on fresh location acquisition.
   */
  final TrackerLocationListener listener;

  /**
   * Determines whether one location reading is better than the current location
   * reading. This method is useful when multiple location providers are
   * present.
   * 
   * @param location The new Location that you want to evaluate.
   * @param currentBestLocation The current Location fix, to which you want to
   *          compare the new one.
   */
  protected static boolean isBetterLocation(Location location, Location currentBestLocation)
  {
    final boolean isMoreRecent;
    final boolean isSignificantlyNewer;
    final boolean isMoreAccurate;
    final String newLocationProvider;
    final String oldLocationProvider;

    if (currentBestLocation == null)
    {
      // A new location is always better than no location
      return true;
    }

    // Check whether the new location fix is newer or older

    {
      // Location times are in milliseconds, so the delta is in milliseconds too.
      final long timeDelta = location.getTime() - currentBestLocation.getTime();
      // 1000 * 60 * 30 = 1,800,000 ms. It fits in int before being widened to long.
      final long THIRTY_MINUTES = 1000 * 60 * 30;

      // Equal timestamps do not count as more recent.
      isMoreRecent = timeDelta > 0;

      // More than thirty minutes newer than the current location.
      isSignificantlyNewer = timeDelta > THIRTY_MINUTES;
    }

    // Check whether the new location fix is more or less accurate
    {
      // The difference is truncated toward zero. A new accuracy of 10.9 against 10.0 gives (int)
      // 0.9 = 0, which still counts as more accurate.
      final int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
      isMoreAccurate  = accuracyDelta <= 0;
    }

    // Check if the old and new location are from the same provider
    {
      newLocationProvider = location.getProvider();
      oldLocationProvider = currentBestLocation.getProvider();

      // Two null providers count as the same provider.
      final boolean providerDeltaInvalid =   newLocationProvider == null ? oldLocationProvider != null
        : !newLocationProvider.equals(oldLocationProvider) ;

      // From a different provider, a fix wins if it is at least as accurate or over thirty minutes
      // newer. From the same provider, any newer fix wins regardless of accuracy.
      if (providerDeltaInvalid)
      {
        // Different providers: accept a more accurate or a significantly
        // newer location.
        if (isMoreAccurate)
        {
          return true;
        }

        if (isSignificantlyNewer)
        {
          return true;
        }
      }
      else if (isMoreRecent)
      {
        return true;
      }
    }

    // If we reach this point then the location is definitely not better
    // than current best location.
    return false;
  }

  /**
   * Fetches geo point from location.
   * 
   * @param aLocation location to translate.
   * @return geo point representation of given location, or null.
   */
  static GeoPoint2 toGeoPoint(Location aLocation)
  {
    // Null passes through so callers can convert lastLocation before any fix has arrived.
    if (aLocation == null)
    {
      return null;
    }
    else
    {
      return new GeoPoint2(aLocation.getLatitude(), aLocation.getLongitude());
    }
  }

  /**
   * Creates a new platform tracker instance.
   * 
   * @param manager location manager.
   * @throws AssertionError if assertions are enabled and manager is null.
   */
  public PlatformLocationTracker(LocationManager manager)
  {
    // Checked only when assertions are enabled. Otherwise a null manager fails on first use.
    assert manager != null;

    // The listener reads manager only from location callbacks. Those begin after startUpdates, so
    // creating it before manager is assigned works.
    listener = new TrackerLocationListener(this);
    this.manager = manager;
  }

  /**
   * Reports an error to the tracker listeners if no location provider is
   * enabled.
   */
  final void checkProvidersEnabled()
  {
    // getProviders(true) lists only enabled providers.
    final boolean providersExists = manager.getProviders(true).size() > 0;

    if (!providersExists)
    {
      reportError(new IOException("No location providers enabled"));
    }
  }

  /**
   * If no location has been received yet, reads the last known locations of
   * all providers and returns the best of them; otherwise returns the last
   * updated location.
   * <p>
   * If no location is available, the method returns null. Caller must be able
   * to handle null return value.
   * </p>
   * 
   * @return best known location, or null.
   */
  @Override
  public final GeoPoint2 getLocation()
  {
    final GeoPoint2 geoPoint;

    // Until the first accepted live fix, every provider's cached fix is compared, including
    // disabled providers. The winner is not stored in lastLocation.
    if (lastLocation == null)
    {
      final List<String> providers = manager.getAllProviders();
      Location bestLocation = null;

      for (final String name : providers)
      {
        final Location location = manager.getLastKnownLocation(name);

        // Null fixes are skipped. The first non-null fix beats the null starting value.
        bestLocation = location != null && isBetterLocation(location, bestLocation) ? location
          : bestLocation;
      }

      geoPoint = toGeoPoint(bestLocation);
    }
    else
    {
      // After a live fix, returns the point stored by updateLocation rather than rebuilding it
      // from lastLocation.
      geoPoint = super.getLocation();
    }

    return geoPoint;
  }

  /**
   * Starts observing for location updates from all providers of the platform.
   */
  @Override
  protected final void startUpdates()
  {
    // Runs inside the synchronized addListener, so the listener just added also receives the
    // error. Updates are still requested below.
    checkProvidersEnabled();

    // getAllProviders includes disabled providers, so all of them are requested.
    final List<String> providerList = manager.getAllProviders();

    /*
     * Enqueues the update task at front so that it is executed as soon as
     * possible.
     */
    handler.postAtFrontOfQueue(new StartUpdatesTask(this, providerList));
  }

  /**
   * Stops observing for location updates from the platform.
   */
  @Override
  protected final void stopUpdates()
  {
    /*
     * Enqueues the update task at front so that it is executed as soon as
     * possible.
     */
    handler.postAtFrontOfQueue(new StopUpdatesTask(this));
  }
}
