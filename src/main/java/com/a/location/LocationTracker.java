package com.a.location;

import com.common.util.ErrorReporter;
import com.core.util.ListenerRegistry;

import java.io.IOException;
import java.util.Enumeration;

/**
 * LocationTracker keeps the last known location of the device and notifies
 * registered listeners about location updates. Updates are started when the
 * first listener is added via {@link #addListener(LocationTrackerListener)}
 * and stopped when the last listener is removed.
 */
public abstract class LocationTracker
{
  /**
   * Tracker listeners.
   */
  private final ListenerRegistry listeners = new ListenerRegistry();

  /**
   * Last updated location.
   */
  private GeoPoint2 location;

  /**
   * Returns last, potentially stale, location, collected by tracker,
   * immediately after invocation of this method.
   * <p>
   * If no location is available, i.e. tracker has not yet provided
   * location, the method returns null. Caller must be ready to handle null
   * response.
   * <p>
   * The method can be invoked any time, without necessity of actually starting
   * location updates.
   * 
   * @return collected last known location, can be null.
   */
  public GeoPoint2 getLocation()
  {
    // Goes through the synchronized reader so that a location stored by updateLocation on another
    // thread is visible here.
    return readLocation();
  }

  /**
   * Reads the last updated location.
   * 
   * @return last known location, can be null.
   */
  private synchronized GeoPoint2 readLocation()
  {
    return location;
  }

  /**
   * Adds given listener to platform tracker instance, thus making it receive
   * location updates. When the first listener is added, location updates are
   * started.
   * 
   * @param listener potentially new, not null listener.
   */
  public final synchronized void addListener(LocationTrackerListener listener)
  {
    // The count is checked under the same lock as the add. Only the add that brings the count to
    // one starts updates.
    listeners.add(LocationTrackerListener.class, listener);

    if (listeners.count(LocationTrackerListener.class) == 1)
    {
      startUpdates();
    }
  }

  /**
   * Removes given listeners from the tracker. If no listeners remain in the
   * tracker, it becomes inactive, that is it stops scanning for the location
   * automatically.
   * 
   * @param listener previously added listener.
   */
  public final synchronized void removeListener(LocationTrackerListener listener)
  {
    listeners.remove(LocationTrackerListener.class, listener);

    // Any removal that leaves zero listeners calls stopUpdates. This includes removing from a
    // tracker that already had none.
    if (listeners.count(LocationTrackerListener.class) == 0)
    {
      stopUpdates();
    }
  }

  /**
   * Starts location updates in the implementation.
   */
  protected abstract void startUpdates();

  /**
   * Stops location updates in the implementation.
   */
  protected abstract void stopUpdates();

  /**
   * Callback for implementation on location update.
   * 
   * @param geoPoint new location, not null.
   */
  protected final void updateLocation(final GeoPoint2 geoPoint)
  {
    ErrorReporter.checkNotNull(geoPoint, "New location");

    // Only the store is locked. Listeners below are notified outside the tracker lock.
    synchronized (this)
    {
      this.location = geoPoint;
    }

    // Every listener gets the same instance that was stored. GeoPoint2 has no setters, so no
    // listener can alter what getLocation later returns.
    final Enumeration enumeration = this.listeners
      .getListeners(LocationTrackerListener.class);

    while (enumeration.hasMoreElements())
    {
      ((LocationTrackerListener)enumeration.nextElement()).onLocation(geoPoint);
    }

  }

  /**
   * Callback for implementation on error update.
   * 
   * @param exception error to report to listeners, not null.
   */
  protected final void reportError(final IOException exception)
  {
    ErrorReporter.checkNotNull(exception, "Exception");

    // Errors only reach listeners. The stored location is left unchanged.
    final Enumeration enumeration = this.listeners
      .getListeners(LocationTrackerListener.class);

    while (enumeration.hasMoreElements())
    {
      ((LocationTrackerListener)enumeration.nextElement()).onError(exception);
    }
  }
}
