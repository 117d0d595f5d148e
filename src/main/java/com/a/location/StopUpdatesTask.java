package com.a.location;

/**
 * StopUpdatesTask stops updates in given platform location tracker.
 */
final class StopUpdatesTask implements Runnable
{
  /**
   * Tracker to stop.
   */
  private PlatformLocationTracker tracker;

  /**
   * Creates a new task.
   * 
   * @param aTracker tracker to stop.
   */
  StopUpdatesTask(PlatformLocationTracker aTracker)
  {
    tracker = aTracker;
  }

  /**
   * @see Runnable#run()
   */
  public final void run()
  {
    // Runs on the main looper's thread. It removes the single listener object that
    // StartUpdatesTask registered with every provider.
    tracker.manager.removeUpdates(tracker.listener);
  }
}
