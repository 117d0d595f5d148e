package com.a.location;

import java.util.Iterator;
import java.util.List;

/**
 * StartUpdatesTask starts updates in given platform location tracker.
 */
final class StartUpdatesTask implements Runnable
{
  /**
   * Tracker to start.
   */
  private PlatformLocationTracker tracker;

  /**
   * Providers to request updates from.
   */
  private List providers;

  /**
   * Creates a new task.
   * 
   * @param aTracker tracker to start.
   * @param providerList names of providers to request updates from.
   */
  StartUpdatesTask(PlatformLocationTracker aTracker, List providerList)
  {
    tracker = aTracker;
    // The list is read when updates start, so providers that appear later are never requested.
    providers = providerList;
  }

  /**
   * @see Runnable#run()
   */
  public final void run()
  {
    for (Iterator iterator = providers.iterator(); iterator.hasNext();)
    {
      // Zero minimum time and distance ask each provider for every fix. All providers share one
      // listener, which chooses between them.
      tracker.manager.requestLocationUpdates((String)iterator.next(), 0, 0,
        tracker.listener);
    }
  }
}
