/*
 * Finds the device-contacts entry that matches a profile and returns its lookup Uri. findMatch
 * first tries the raw contact stored under the profile id. When that yields nothing, it collects
 * contacts whose email equals the profile's email and those the platform phone lookup returns for
 * its mobile number. It ranks them with CandidateRanking and returns the lookup Uri of the best,
 * or null. Each cursor is closed in a finally block.
 */
package com.ff.matching;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.common.util.FacebookPermissionChecker;
import com.a.log.Logger;
import com.ff.contacts.storage.AndroidContactsSync;
import com.ff.contacts.storage.SqlQuery;
import com.ff.profile.Profile;

import java.io.IOException;

/**
 * Searches for possible matches for the given profile in the local contacts database
 */
public final class MatchFinder {

    private final Context context;

    public MatchFinder(Context context) {
        this.context = context;
    }

    /**
     * Reads contact_id from the raw contact's own row to get its aggregate contact id; an empty
     * cursor becomes an IOException.
     */
    private long findContactIdForRawContact(long rawContactId)
            throws IOException {
        Cursor cursor = (new SqlQuery()).columns(new String[]{
                "contact_id"
        }).from(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId)).query(context.getContentResolver());

        try {
            if (!cursor.moveToFirst()) {
                throw new IOException("Raw contact id=" + rawContactId + " not found");
            }
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }

    }

    /**
     * Returns the first column of the first row from the profile-id query, or -1 when there is no
     * row or the query fails; callers treat any negative value as not found.
     */
    private long findRawContactIdByProfileId(String profileId) {

        try {
            Cursor profileCursor = AndroidContactsSync.queryByProfileId(context, profileId);

            try {
                if (profileCursor.moveToFirst()) {
                    return profileCursor.getLong(0);
                }
            } finally {
                profileCursor.close();
            }

            return -1L;
        } catch (IOException e) {
            return -1L;
        }
    }

    /**
     * Reads the contact's lookup column and combines that key with the id through
     * Contacts.getLookupUri; a missing row becomes an IOException.
     */
    private Uri findLookupUri(long contactId) throws IOException {
        Cursor cursor = (new SqlQuery()).columns(new String[]{
                "lookup"
        }).from(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)).query(context.getContentResolver());

        try {
            if (!cursor.moveToFirst()) {
                throw new IOException("Contact id=" + contactId + " not found");
            }

            return ContactsContract.Contacts.getLookupUri(contactId, cursor.getString(0));

        } finally {
            cursor.close();
        }
    }

    /**
     * Finds a match for the supplied profile in the local contact database
     *
     * @param profile the profile to match
     * @return lookup uri of the matching contact, or null if none found
     */
    public final Uri find(Profile profile) {
        return findMatch(profile.getProfileId(), profile.getMobile(), profile.getEmail());
    }

    public final Uri findMatch(String profileId, String phone, String email) {
        // Try by profile id first

        long contactId = findRawContactIdByProfileId(profileId);
        if (contactId >= 0L) {
            // If resolving the raw contact or its lookup Uri fails, the error is logged and the
            // email and phone searches still run.
            try {
                contactId = findContactIdForRawContact(contactId);
                return findLookupUri(contactId);
            } catch (IOException e) {
                Logger.error("MatchFinder", e);
            }
        }

        // Try to find by email
        CandidateRanking candidateranking = new CandidateRanking();

        // A blank email skips this search. An IOException, including one from resolving a single
        // raw contact, abandons the remaining rows but keeps the candidates already added.
        if (!FacebookPermissionChecker.isBlank(email)) {

            try {
                Cursor cursor = new SqlQuery()
                        .columns(new String[]{
                                "raw_contact_id"})
                        .from(ContactsContract.Data.CONTENT_URI)
                        .where("mimetype='vnd.android.cursor.item/email_v2' and data1=?")
                        .args(new Object[]{email})
                        .query(context.getContentResolver());

                try {
                    while (cursor.moveToNext()) {
                        candidateranking.addCandidate(findContactIdForRawContact(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }

            } catch (IOException e) {
                Logger.error("MatchFinder", e);
            }
        }

        // Then by phone
        if (!FacebookPermissionChecker.isBlank(phone)) {
            try {
                // The phone lookup's _id column is already a contact id, unlike the raw contact
                // ids returned by the email search, so no conversion is needed.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
                Cursor cursor = (new SqlQuery()).columns(new String[]{
                        "_id"
                }).from(uri).query(context.getContentResolver());

                try {
                    while (cursor.moveToNext()) {
                        candidateranking.add(cursor.getLong(0));
                    }
                } finally {
                    cursor.close();
                }

            } catch (IOException e) {
                Logger.error("MatchFinder", e);
            }
        }

        // The returned list is discarded; the call matters because it sets rank to -1, so best
        // then compares scores. Without it, best returns -1.
        candidateranking.getTopCandidates();

        // Every candidate found scores 71, so the winner is the first one added: an email match
        // wins over any phone-only match.
        long candidateId = candidateranking.best();

        if (candidateId >= 0L) {
            try {
                return findLookupUri(candidateId);
            } catch (IOException e) {
                Logger.error("MatchFinder", e);
            }
        }

        // null also covers a failure to build the lookup Uri for the chosen candidate.
        return null;

    }
}
