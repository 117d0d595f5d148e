package com.zentarel;

import android.content.Intent;

import com.a.log.Logger;
import com.ff.daemon.DaemonService;

/**
 * Stops the network service and optionally stops the daemon service.
 */
final class StopDaemonTask implements Runnable
{
  /**
   * Application to stop.
   */
  private ContactApplication app;

  /**
   * Whether the daemon service should be stopped or not.
   */
  private boolean stopServiceOnExit;

  /**
   * Creates a new background, executable daemon stop task.
   * 
   * @param application app instance, not null.
   * @param shouldStopServiceOnExit whether service should also be stopped.
   */
  StopDaemonTask(ContactApplication application, boolean shouldStopServiceOnExit)
  {
    app = application;
    this.stopServiceOnExit = shouldStopServiceOnExit;
  }

  /**
   * @see Runnable#run()
   */
  public final void run()
  {
    try
    {
      // daemon is assigned in onCreate, so the task must not run before onCreate.
      app.daemon.stop();
    }
    catch (InterruptedException exception)
    {
      Logger.error(
        "ContactApplication",
        "Interrupted while stopping network service",
        exception);

      // Restores the interrupt flag that was cleared when InterruptedException was thrown, so the
      // executor thread still sees it.
      Thread.currentThread().interrupt();
    }
    finally
    {
      // In finally, so the service is stopped even when stopping the network service is
      // interrupted or throws.
      if (stopServiceOnExit)
      {
        app.stopService(new Intent(app, DaemonService.class));
      }
    }
  }
}
