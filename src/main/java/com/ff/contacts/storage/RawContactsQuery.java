/*
 * Holds one shared query for raw contacts with a fixed SYNC1 value, returning their _ID and
 * DELETED flag for the SOURCE_ID given as the single argument.
 */
package com.ff.contacts.storage;

import android.provider.ContactsContract.RawContacts;

public interface RawContactsQuery {
    final SqlQuery rawContactsQuery = new SqlQuery()
    .select(new String[]{
        RawContacts._ID,
        RawContacts.DELETED
    })
    .fromUri(RawContacts.CONTENT_URI)
    .where(RawContacts.SYNC1 + "='com.exampleapp'"
       + " and "
       + RawContacts.SOURCE_ID + "=?"
    );
}
