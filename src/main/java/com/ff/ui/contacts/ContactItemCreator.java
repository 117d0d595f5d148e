/*
 * Rebuilds a ContactItem from a parcel by reading fields in the exact order
 * ContactItem.writeToParcel writes them; changing either order shifts later values into the wrong
 * fields.
 */
package com.ff.ui.contacts;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class ContactItemCreator implements Parcelable.Creator
{
    public Object createFromParcel( Parcel source )
    {
        ContactItem item = new ContactItem();
        item.key = source.readString();
        item.displayName = source.readString();
        item.sortKey = source.readString();
        item.phone = source.readString();
        item.email = source.readString();

        // A null URI is written as a null string, so it comes back as null instead of being
        // parsed.
        String uriString = source.readString();
        item.uri = (uriString != null ? Uri.parse( uriString ) : null);

        item.sourceHash = source.readInt();
        item.updatedAt = source.readLong();
        return item;
    }

    public Object[] newArray( int size )
    {
        return new ContactItem[size];
    }
}
