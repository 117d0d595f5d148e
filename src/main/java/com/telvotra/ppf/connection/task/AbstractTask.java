/*
 * Base runnable for connection tasks, with a one-way cancellation flag and an optional parent task
 * that subclasses can read.
 */
package com.telvotra.ppf.connection.task;

public abstract class AbstractTask implements Runnable {

	private boolean cancelled = false;

	protected AbstractTask parent = null;

	protected AbstractTask() {
	}

	protected AbstractTask(AbstractTask parent) {
		this.parent = parent;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final void cancel() {
		cancelled = true;
	}
}
