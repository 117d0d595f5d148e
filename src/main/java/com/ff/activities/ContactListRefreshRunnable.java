/*
 * Runnable that rebuilds and refreshes the ContactListAdapter held by its ContactsChangeAdapter
 * owner.
 */
package com.ff.activities;

final class ContactListRefreshRunnable implements Runnable {

	private ContactsChangeAdapter owner;

	ContactListRefreshRunnable(ContactsChangeAdapter owner) {
		this.owner = owner;
	}

	public final void run() {
		ContactListAdapter.reloadItems(owner.owner);
	}

}
