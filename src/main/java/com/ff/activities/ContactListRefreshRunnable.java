package com.ff.activities;

final class ContactListRefreshRunnable implements Runnable {

	private ContactsChangeAdapter owner;

	ContactListRefreshRunnable(ContactsChangeAdapter contactschangeadapter) {
		owner = contactschangeadapter;
	}

	public final void run() {
		// Rebuilds the items, then notifies the list.
		ContactListAdapter.reloadItems(owner.owner);
	}

}
