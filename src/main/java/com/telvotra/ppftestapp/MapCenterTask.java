/*
 * Timer task that, on each run, hands a CoordinateUpdater to the map dialog's UI thread.
 */
package com.telvotra.ppftestapp;

import java.util.TimerTask;

final class MapCenterTask extends TimerTask {
	final MapDialog dialog;

	MapCenterTask(MapDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public final void run() {
		// A TimerTask runs on the Timer's own thread, so the text view update is posted to the UI
		// thread instead of being done here.
		dialog.runOnUiThread(new CoordinateUpdater(this));		
	}
}
