/*
 * Mirrors a Profile into the Android contacts provider as one raw contact with one data row per
 * kind of value. sync looks up the raw contact by the profile id and then either updates it,
 * inserts a new one, or deletes a raw contact marked deleted and recreates it. insertContact and
 * updateContact each fill the shared batch with provider operations and apply them as one unit.
 * buildDataRows maps profile fields to data rows keyed by MIME type, and both write paths use that
 * mapping.
 */
package com.ff.contacts.storage;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.ff.profile.Profile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Writes profiles into the Android contacts provider as raw contacts with their data rows.
 */
public final class AndroidContactsSync {
    /**
     * One batch is shared by both write paths, so each of them must clear it before adding
     * operations and apply it at the end.
     */
    private final OperationBatch batch;
    private final Context context;

    public AndroidContactsSync(Context context) {
        this.context = context;
        this.batch = new OperationBatch(context.getContentResolver());
    }

    /**
     * Returns a cursor over the raw contacts whose source matches the profile id; the caller must
     * close it. sync reads column 0 as the raw contact id and column 1 as a deleted flag.
     */
    public static Cursor queryByProfileId(Context context, String profileId) throws IOException {
        return RawContactsQuery.rawContactsQuery.args(profileId).query(context.getContentResolver());
    }

    /**
     * Builds one row builder per contact data kind, always in the same order: nickname, name,
     * birthday event, mobile phone, other email, website, home postal address, photo. Callers skip
     * builders whose count is zero.
     */
    private static ContentValuesBuilder[] buildDataRows(Profile profile) {
        return new ContentValuesBuilder[] {
                new ContentValuesBuilder(Nickname.CONTENT_ITEM_TYPE)
                        .put(Nickname.NAME, profile.getNick()),

                new ContentValuesBuilder(StructuredName.CONTENT_ITEM_TYPE)
                        .put(StructuredName.GIVEN_NAME, profile.getFirstName())
                        .put(StructuredName.FAMILY_NAME, profile.getLastName()),

                new ContentValuesBuilder(Event.CONTENT_ITEM_TYPE)
                        .put(Event.START_DATE, profile.getField("birthday"))
                        .putQuietly(Event.TYPE, Event.TYPE_BIRTHDAY),

                new ContentValuesBuilder(Phone.CONTENT_ITEM_TYPE)
                        .put(Phone.NUMBER, profile.getMobile())
                        .putQuietly(Phone.TYPE, Phone.TYPE_MOBILE),

                new ContentValuesBuilder(Email.CONTENT_ITEM_TYPE)
                        .put(Email.ADDRESS, profile.getEmail())
                        .putQuietly(Email.TYPE, Email.TYPE_OTHER),

                new ContentValuesBuilder(Website.CONTENT_ITEM_TYPE)
                        .put(Website.URL, profile.getWebsite()),

                new ContentValuesBuilder(StructuredPostal.CONTENT_ITEM_TYPE)
                        .put(StructuredPostal.CITY, profile.getCity())
                        .put(StructuredPostal.COUNTRY, profile.getCountry())
                        .putQuietly(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME),

                new ContentValuesBuilder(Photo.CONTENT_ITEM_TYPE)
                        .put(Photo.PHOTO, profile.getPhoto())
        };
    }

    /**
     * Resolves a contact lookup URI and returns its display name, or null when the contact cannot
     * be found or the query returns no rows.
     */
    public static String lookupDisplayName(Context context, Uri contactUri) throws IOException {
        ContentResolver client = context.getContentResolver();
        // lookupContact returns null when the lookup key no longer matches a contact, which the
        // next line turns into a null result.
        contactUri = Contacts.lookupContact(client, contactUri);

        if (contactUri == null) return null;

        Cursor cursor = new SqlQuery().columns(new String[] { Contacts.DISPLAY_NAME }).from(contactUri).query(client);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            } else
                return null;
        } finally {
            // The cursor is closed in finally, so it is released on both return paths and when
            // getString throws.
            cursor.close();
        }
    }

    /**
     * Inserts a new raw contact tagged with the profile id, plus one data row for each non-empty
     * builder, all in a single batch.
     */
    private void insertContact(Profile profile) throws IOException {
        // Removes any operations left from an earlier call, because the back reference below
        // depends on the raw contact insert being at index 0.
        batch.clear();

        // This must be the first operation: each data row takes its RAW_CONTACT_ID from the result
        // of operation 0.
        batch.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.SOURCE_ID, profile.getProfileId())
                .withValue(RawContacts.SYNC1, "com.exampleapp").build());

        // Create data rows
        ContentValuesBuilder[] rows = buildDataRows(profile);

        for (ContentValuesBuilder elem : rows) {
            // Builders with no values are skipped, so a profile with only a nickname produces two
            // operations: the raw contact and one nickname row.
            if (elem.getCount() > 0) {
                batch.add(
                        ContentProviderOperation.newInsert(Data.CONTENT_URI)
                                .withValues(elem.getValues())
                                .withValueBackReference(Data.RAW_CONTACT_ID, 0).build());
            }
        }

        batch.apply();
    }

    /**
     * Brings the existing data rows of a raw contact up to date, matching them by MIME type. A row
     * whose type has a builder is updated in place, and builders with no matching row are
     * inserted. Rows whose type has no non-empty builder are left as they are. Example: existing
     * nickname row 5 and email row 6, profile with nickname and phone: row 5 is updated, row 6 is
     * untouched, and a phone row is inserted.
     */
    private void updateContact(long rawContactId, Profile profile) throws IOException {
        batch.clear();

        Cursor cursor = DataQueries.dataQuery.args(rawContactId).query(context.getContentResolver());
        try {
            // Holds only the non-empty builders, keyed by MIME type; each entry is removed once it
            // has been used for an update.
            HashMap availableRows = new HashMap();
            ContentValuesBuilder[] values = buildDataRows(profile);

            // Convert array of ContentValues[] to map, keyed by row MIME type
            for (ContentValuesBuilder elem : values) {
                if (elem.getCount() > 0) availableRows.put(elem.getMimetype(), elem);
            }

            // Step through all currently assigned data rows for this raw contact
            while (cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is MIMETYPE, following the column order of
                // DataQueries.dataQuery.
                long dataRowId = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(Data.CONTENT_URI, dataRowId);
                String mimeType = cursor.getString(1);

                // And try to find an already existing row for update
                ContentValuesBuilder available = (ContentValuesBuilder) availableRows.get(mimeType);
                if (available != null) {
                    batch.add(
                            ContentProviderOperation.newUpdate(uri)
                                    .withValues(available.getValues()).build());

                    // Removing the entry means a second existing row of the same MIME type finds
                    // nothing and stays unchanged, and the builder is not inserted again later.
                    availableRows.remove(mimeType);
                }
            }

            // Whatever is still in the map had no existing row, so it is inserted with the raw
            // contact id given directly rather than through a back reference.
            for (Iterator it = availableRows.values().iterator(); it.hasNext();) {
                ContentValuesBuilder row = (ContentValuesBuilder) it.next();
                batch.add(
                        ContentProviderOperation.newInsert(Data.CONTENT_URI)
                                .withValue(StructuredName.RAW_CONTACT_ID, rawContactId)
                                .withValues(row.getValues()).build());
            }
        } finally {
            cursor.close();
        }

        batch.apply();
    }

    /**
     * Writes one profile to the provider. Only the first raw contact returned for the profile id
     * is considered.
     */
    public final void sync(Profile profile) throws IOException {
        Cursor cursor = queryByProfileId(context, profile.getProfileId());

        try {
            // Update the existing raw contact, or recreate it when it is marked deleted
            if (cursor.moveToFirst()) {
                long rawContactId = cursor.getLong(0);
                boolean deleted = cursor.getInt(1) != 0;

                if (deleted) {
                    // The sync adapter flag makes the provider remove the raw contact row itself,
                    // instead of only marking it deleted again.
                    Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId)
                            .buildUpon()
                            .appendQueryParameter("caller_is_syncadapter", "true")
                            .build();

                    // A delete count of zero means nothing was removed, so sync stops with an
                    // IOException before inserting a duplicate.
                    if (context.getContentResolver().delete(uri, null, null) == 0)
                        throw new IOException("Can't delete rawContact id=" + rawContactId);

                    insertContact(profile);
                } else
                    updateContact(rawContactId, profile);
            } else {
                insertContact(profile);
            }
        } finally {
            cursor.close();
        }
    }
}
