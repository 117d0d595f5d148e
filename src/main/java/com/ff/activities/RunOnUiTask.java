/*
 * Timer task that, from the timer thread, posts a ScheduleTaskRunnable to the UI thread of the
 * overlay's activity.
 */
package com.ff.activities;

import java.util.TimerTask;

final class RunOnUiTask extends TimerTask {

	RunOnUiTask(ContactsMapOverlay owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		owner.activity.runOnUiThread(
				new ScheduleTaskRunnable(this));
	}

	final ContactsMapOverlay owner;
}
