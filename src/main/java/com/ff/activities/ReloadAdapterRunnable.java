/*
 * Reloads the adapter of the activity reached through the owning ContactsMapRefreshTask.
 */
package com.ff.activities;

final class ReloadAdapterRunnable implements Runnable {
	public final void run() {
		owner.activity.adapter.reload();
	}

	private ContactsMapRefreshTask owner;

	ReloadAdapterRunnable(ContactsMapRefreshTask owner) {
		this.owner = owner;
	}

}
