package com.ff.activities;

import com.ff.activities.widgets.ContactOverlayItem;

/**
 * Removes one contact from the overlay by its identifier and redraws the map.
 */
final class RemoveContactRunnable implements Runnable
{
	/* Reference to a owner */
	private ContactsOverlay owner;
	/* Contact identifier for removing */
	private String contactId;
	
	/**
	 * Class constructor
	 * 
	 * @param owner Owner
	 * @param contactId Contact identifier
	 */
	RemoveContactRunnable(final ContactsOverlay owner, final String contactId)
	{
		this.owner = owner;
		this.contactId = contactId;
	}
	
	/*
	 * @see Runnable#run()
	 */
	@Override
	public void run()
	{
		// Both collections change under the items lock so items and itemsByKey stay in step.
		// Markers are refreshed even when no item matched.
		synchronized(owner.items)
		{
			ContactOverlayItem item = owner.itemsByKey.get(contactId);
			if (item != null)
			{	
				owner.items.remove(item);
				owner.itemsByKey.remove(contactId);
			}
			owner.resetFocus();
			owner.repopulate();
			owner.mapActivity.mapView.invalidate();
		}
	}
}
