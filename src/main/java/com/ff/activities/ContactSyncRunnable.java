package com.ff.activities;

import com.ff.activities.widgets.ContactOverlayItem;

/**
 * This runnable shows a copy of the contact as the only item of the map overlay
 */
final class ContactSyncRunnable implements Runnable
{
	/* Reference to a owner */
	private ContactsOverlay owner;
	/* Contact to show */
	private ContactOverlayItem contact;

	/**
	 * Class constructor
	 * 
	 * @param owner Owner
	 * @param contact Contact
	 */
	ContactSyncRunnable(final ContactsOverlay owner, final ContactOverlayItem contact)
	{
		this.owner = owner;
		this.contact = contact;
	}

	/*
	 * @see Runnable#run()
	 */
	@Override
	public void run()
	{
		// Clearing and adding run under one lock on the overlay. Code holding that lock sees
		// either the old contents or the single new item.
		synchronized (this.owner.mapActivity.overlay)
		{
			this.owner.mapActivity.overlay.clearItems();
			this.owner.mapActivity.overlay.addItem(this.contact.copy());
		}
	}
}
