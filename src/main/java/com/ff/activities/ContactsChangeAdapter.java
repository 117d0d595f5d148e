/*
 * Forwards change notifications to the UI thread, running one shared ContactListRefreshRunnable on
 * owner.activity for every onChanged call.
 */
package com.ff.activities;

import com.ff.ui.contacts.UpdateListener;

final class ContactsChangeAdapter implements UpdateListener {
    private final Runnable refreshRunnable;
    final ContactListAdapter owner;

    ContactsChangeAdapter(ContactListAdapter owner) {
        this.owner = owner;
        refreshRunnable = new ContactListRefreshRunnable(this);
    }

    @Override
    public void onChanged() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        owner.activity.runOnUiThread(refreshRunnable);
    }
}
