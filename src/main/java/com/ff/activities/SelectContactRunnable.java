/*
 * Calls the map activity's selectContact with the stored contact id when run, so the selection can
 * be queued as a task.
 */
package com.ff.activities;

final class SelectContactRunnable implements Runnable
{
	private String contactId;
	private ContactsMapActivity activity;
	
	SelectContactRunnable(final ContactsMapActivity activity, final String contactId)
	{
		this.activity = activity;
		this.contactId = contactId;
	}
	
	@Override
	public void run()
	{
		activity.selectContact(contactId);
	}

}
