package com.zentarel;

import android.content.Intent;

import com.ff.daemon.DaemonService;

/**
 * Launches the daemon by invoking its service and starting the network
 * service.
 */
final class StartDaemonTask implements Runnable
{
  /**
   * Application whose daemon is started.
   */
  private ContactApplication app;

  /**
   * Creates a new background, executable daemon launch task.
   * 
   * @param anApp app instance, not null.
   */
  StartDaemonTask(ContactApplication anApp)
  {
    this.app = anApp;
  }

  /**
   * @see Runnable#run()
   */
  public final void run()
  {
    // The service is started before the network service. A send is requested once the network
    // service is running.
    app.startService(new Intent(app, DaemonService.class));
    app.daemon.start();
    app.daemon.requestSend();
  }
}
