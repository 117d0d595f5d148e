package com.a.location;

import java.io.IOException;

/**
 * LocationTrackerListener listens for location tracker updates.
 */
public interface LocationTrackerListener
{
  /**
   * Invoked when the tracker has updated location of the device.
   * 
   * @param point potentially new location of the device, not null.
   */
  void onLocation(GeoPoint2 point);

  /**
   * Invoked when a location determination error has occurred.
   * 
   * @param exception exception describing error occurred.
   */
  void onError(IOException exception);
}
