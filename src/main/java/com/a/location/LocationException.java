package com.a.location;

import java.io.IOException;

/**
 * LocationException signals an error during device location determination.
 */
public final class LocationException extends IOException
{
  /**
   * Creates a new exception.
   * 
   * @param description short human-readable description.
   */
  public LocationException(String description)
  {
    // Extends IOException so it fits reportError and LocationTrackerListener.onError.
    super(description);
  }
}
