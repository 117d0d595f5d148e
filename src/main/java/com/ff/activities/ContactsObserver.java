/*
 * Content observer that asks the adapter's contact list to postSync on every change notification,
 * whether self-made or not. Callbacks are delivered through the given Handler.
 */
package com.ff.activities;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactsObserver extends ContentObserver {
    private ContactListAdapter owner;

    ContactsObserver(ContactListAdapter owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.contactList.postSync();
    }
}
