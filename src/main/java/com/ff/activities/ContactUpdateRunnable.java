/*
 * Adds or replaces a contact in the owner's overlay, keyed by the contact's name. It keeps the
 * items list and the itemsByKey map in step while holding the items lock, then resets focus,
 * repopulates the overlay and invalidates the map view.
 */
package com.ff.activities;

import com.ff.activities.widgets.ContactOverlayItem;

final class ContactUpdateRunnable implements Runnable
{
	/* Reference to a owner */
	private ContactsOverlay owner;
	/* Contact for updating */
	private ContactOverlayItem contact;
	
	/**
	 * Class constructor
	 * 
	 * @param owner Owner
	 * @param contact Contact
	 */
	ContactUpdateRunnable(final ContactsOverlay owner, final ContactOverlayItem contact)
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
		synchronized(this.owner.items)
		{
			ContactOverlayItem existingItem = this.owner.itemsByKey.get(this.contact.getName());
			int existingIndex = -1;
			if (existingItem != null)
				existingIndex = this.owner.items.indexOf(existingItem);
			
			if (existingItem != null)
				this.owner.itemsByKey.remove(this.contact.getName());
			this.owner.itemsByKey.put(this.contact.getName(), this.contact);
			
			// A replaced contact keeps its old index, so the order of the other items does not
			// shift; a new contact is appended at the end.
			if (existingIndex != -1)
				this.owner.items.set(existingIndex, this.contact);
			else
				this.owner.items.add(this.contact);
			this.owner.resetFocus();
			this.owner.repopulate();
			this.owner.mapActivity.mapView.invalidate();
		}
	}
}
