/*
 * Runnable that tears down the SyncSessionActivity's session, using the session and logger the
 * activity holds.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class DisposeTask implements Runnable  {

	private SyncSessionActivity activity;

	DisposeTask(SyncSessionActivity activity) {
		this.activity=activity;
	}

	/**
	 * Releases the session and logs one line.
	 */
	@Override
	public final void run() {
		// Release comes first, so "Dispose OK" is logged only after release returns normally; an
		// exception from it skips both log lines.
		activity.session.release();
		String info="Dispose OK";
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
		// The same text goes to the platform logger and to the activity's own logger.
		activity.logger.log(info);
	}
}
