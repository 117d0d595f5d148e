/*
 * Implements ProfileStorage on the contacts table created by DatabaseHelper. Writes and contains
 * run the helper's compiled statements and turn SQLException into IOException. Listing and loading
 * open cursors on the readable database and close each cursor in a finally block. The compiled
 * statements exist only once the helper has opened a database, which the read methods do through
 * getReadableDatabase.
 */
package com.ff.contacts.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDoneException;

import com.a.location.GeoPoint2;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;

/**
 * Contact storage backed by a SQLite database
 * 
 */
public final class SqliteContactStorage implements ProfileStorage {
    private final DatabaseHelper dbHelper;

    public SqliteContactStorage(final Context context) {
        super();

        this.dbHelper = new DatabaseHelper(context);
    }

    @Override
    public final boolean contains(final String id) {
        boolean result = false;
        try {
            // simpleQueryForString throws SQLiteDoneException when no row matches, so reaching the
            // next line means the id exists. Other SQL errors propagate unchecked.
            this.dbHelper.bindQuery(id).simpleQueryForString();
            result = true;
        } catch (final SQLiteDoneException ignore) {
            // no row with this id
        }
        return result;
    }

    @Override
    public final String[] listAllIds() throws IOException {
        // A null device id means no where clause, so every row's id is returned.
        return listIdsFor(null);
    }

    @Override
    public final void save(final Profile row) throws IOException {
        try {
            // An id that already exists violates the primary key, and the resulting SQLException
            // comes out as an IOException.
            this.dbHelper.bindInsert(row).execute();
        } catch (final SQLException x) {
            throw new IOException(x.getMessage());
        }
    }

    @Override
    public final String[] listIds() throws IOException {
        // Returns distinct device ids, not profile ids.
        final Cursor cursor = new SqlQuery()
        .select(new String[]{
            "deviceId"
        })
        .fromTable("contacts")
        .query(this.dbHelper.getReadableDatabase());
        try {
            // The set removes duplicates, so rows on devices A, A and B yield A and B in no fixed
            // order.
            final HashSet<String> result = new HashSet<String>();
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return (String[])result.toArray(new String[result.size()]);
        } finally {
            cursor.close();
        }
    }

    @Override
    public final String[] listIdsFor(final String deviceId) throws IOException {
        final SqlQuery query = new SqlQuery()
        .select(new String[]{
            "id"
        })
        .fromTable("contacts");
        if (deviceId != null) {
            query.where("deviceId=?").whereArgs(new Object[]{deviceId});
        }
        final Cursor cursor = query.query(this.dbHelper.getReadableDatabase());
        try {
            // The array is sized by the row count and filled in cursor order, so an empty table
            // gives an empty array.
            final String[] result = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                result[i++] = cursor.getString(0);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Profile load(final String rowId) throws IOException {
        // Expects columns in this order: 0 deviceId, 1 to 14 profile text fields, 15 photo, 16
        // latitude, 17 longitude and 18 distance.
        final Cursor cursor = ContactQueries.contactQuery
        .whereArgs(new Object[]{rowId})
        .query(this.dbHelper.getReadableDatabase());
        try {
            // A missing row throws instead of returning null.
            if (!cursor.moveToFirst()) {
                throw new IOException("Contact id=" + rowId + " not found");
            }
            final Peer peer = new Peer(cursor.getString(0));
            peer.setDistance(cursor.getInt(18));
            // The location is set only when latitude is not null, and longitude is then read
            // without its own null check.
            if (!cursor.isNull(16)) {
                peer.setLocation(new GeoPoint2(cursor.getDouble(16),
                                               cursor.getDouble(17)));
            }

            final Profile row = new Profile(rowId, peer);
            row.setNick(cursor.getString(1));
            row.setFirstName(cursor.getString(2));
            row.setLastName(cursor.getString(3));
            row.setGender(cursor.getInt(4));
            // Birthday is stored as epoch milliseconds, and a null column leaves the birthday
            // unset.
            if (!cursor.isNull(5)) {
                row.setBirthday(new Date(cursor.getLong(5)));
            }
            row.setAboutMe(cursor.getString(6));
            row.setStatus(cursor.getString(7));
            row.setCity(cursor.getString(8));
            row.setCountry(cursor.getString(9));
            row.setWebsite(cursor.getString(10));
            row.setMobile(cursor.getString(11));
            row.setEmail(cursor.getString(12));
            row.setFacebook(cursor.getString(13));
            row.setFacebookDescription(cursor.getString(14));
            row.setPhoto(cursor.getBlob(15));
            return row;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void update(final Profile row) throws IOException {
        try {
            // An id with no row matches nothing, and the statement finishes without error. Delete
            // behaves the same way.
            this.dbHelper.bindUpdate(row).execute();
        } catch (final SQLException x) {
            throw new IOException(x.getMessage());
        }
    }

    @Override
    public final void delete(final String id) throws IOException {
        try {
            this.dbHelper.bindDelete(id).execute();
        } catch (final SQLException x) {
            throw new IOException(x.getMessage());
        }
    }
}
