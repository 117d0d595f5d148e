/*
 * Holds a prepared query that selects the id and MIME type of every data row belonging to one raw
 * contact id; updateContact reads its columns in that order.
 */
package com.ff.contacts.storage;

import android.provider.ContactsContract.Data;

interface DataQueries {
    public static final SqlQuery dataQuery =
            new SqlQuery().columns(new String[] { Data._ID, Data.MIMETYPE })
                    .from(Data.CONTENT_URI)
                    .where(Data.RAW_CONTACT_ID + "=?");
}
