package com.telvotra.ppftestapp;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class DisposeTask implements Runnable  {

	private SyncSessionActivity activity;

	DisposeTask(SyncSessionActivity activity) {
		this.activity=activity;
	}

	/**
	 * A failing dispose is logged with its text and a stack trace instead of being thrown, so the
	 * log always gets one line.
	 */
	@Override
	public final void run() {
		String info=null;
		try {
			activity.session.dispose();
			info="Dispose OK";
		} catch (ConfigLoadException e) {
			info="Dispose exception: "+e.toString();
			e.printStackTrace();
		}
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
		activity.logger.log(info);
	}
}
