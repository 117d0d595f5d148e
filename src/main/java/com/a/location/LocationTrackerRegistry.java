package com.a.location;

/**
 * LocationTrackerRegistry holds the single global platform location tracker
 * instance of the application.
 * <p>
 * The platform-level tracker instance is typically registered during
 * application startup.
 */
public final class LocationTrackerRegistry
{
  /**
   * Private, to enforce a static-only nature of the class.
   */
  private LocationTrackerRegistry()
  {
    // Intentionally empty.
  }

  /**
   * Globally set tracker reference.
   */
  private static LocationTracker tracker;

  /**
   * Sets tracker single global instance.
   * 
   * @param implementation platform tracker implementation.
   * @throws IllegalStateException if a tracker has been set before.
   */
  public static void setTracker(LocationTracker implementation)
  {
    // A second registration throws instead of replacing the tracker. Registering null leaves the
    // slot empty, so a later call still succeeds.
    if (tracker != null)
    {
      throw new IllegalStateException(
        "Platform location tracker already defined");
    }

    tracker = implementation;
  }
}
