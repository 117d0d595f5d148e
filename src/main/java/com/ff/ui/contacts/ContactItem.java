package com.ff.ui.contacts;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ff.profile.Profile;
import com.ff.utils.SimpleNameFormatter;

import java.util.Date;

/**
 * The ContactItem stores some of the contacts information that's used in the contact list. It's
 * not meant to contain detailed contact information, just enough for display and to know when
 * something has changed.
 * <p/>
 * All ContactItem objects have a hashCode() method and can be cloned.
 */
public class ContactItem implements Parcelable, Cloneable
{
    public String key;
    public String displayName;
    public String sortKey;
    public String phone;
    public String email;
    public Uri uri;
    public int sourceHash;
    public long updatedAt;

    private static final SimpleNameFormatter keyBuilder = new SimpleNameFormatter();
    private static long lastTimestamp;

    /**
     * Creates a new and empty ContactItem. Needed for Parcelable.
     */
    public ContactItem()
    {

    }

    /**
     * Creates a new ContactItem from a Profile object.
     */
    public ContactItem( Profile profile )
    {
        key = profile.getProfileId();
        displayName = profile.getNick();
        sortKey = keyBuilder.formatName( profile );
        phone = profile.getMobile();
        email = profile.getEmail();
        updatedAt = nextTimestamp();
        // hashCode() uses only this value and uri, so ContactUpdater notices a changed contact
        // only through a changed Profile hash or URI.
        sourceHash = profile.hashCode();
    }

    /**
     * Returns a value strictly greater than any earlier one, even if the clock stands still or
     * goes back. For example, last 1000 and clock 1000 give 1001. Synchronized so that two items
     * created at once never share a value.
     */
    private static synchronized long nextTimestamp()
    {
        long timestamp = lastTimestamp + 1;
        timestamp = Math.max( timestamp, new Date().getTime() );
        lastTimestamp = timestamp;
        return timestamp;
    }

    /**
     * Returns true if this ContactItem has a URI.
     */
    public final boolean hasUri()
    {
        return (uri != null);
    }

    /**
     * Creates a copy of this ContactItem.
     */
    public final ContactItem clone()
    {
        try
        {
            // The copy is shallow: the strings and the Uri object are shared with the original.
            return (ContactItem) super.clone();
        }
        catch( CloneNotSupportedException e )
        {
            throw new RuntimeException( e.getMessage() );
        }
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * generate hashcode using all fields that have meaning in contact selection view
     */
    public int hashCode()
    {
        // key, names and updatedAt are left out, so copying an older timestamp onto an item does
        // not change its hash.
        return (sourceHash ^ (uri != null ? uri.hashCode() : 0)) ^ 0x4a1af755;
    }

    /**
     * The write order here must match the read order in ContactItemCreator.createFromParcel
     * exactly.
     */
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( key );
        dest.writeString( displayName );
        dest.writeString( sortKey );
        dest.writeString( phone );
        dest.writeString( email );
        // A missing URI is written as a null string.
        dest.writeString( (uri != null ? uri.toString() : null) );
        dest.writeInt( sourceHash );
        dest.writeLong( updatedAt );
    }

    public static final Creator CREATOR = new ContactItemCreator();
}
