/*
 * Creates a SQLite database holding one contacts table with an index on deviceId. Each time a
 * database is opened it compiles four reusable statements for query-by-id, insert, update and
 * delete. The bind methods fill those statements from a Profile or an id and return them for the
 * caller to execute. The statements exist only after onOpen has run, which happens when a database
 * is first obtained from the helper. An upgrade drops and recreates the table, discarding every
 * stored contact.
 */
package com.ff.contacts.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.a.location.GeoPoint2;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;

import java.util.Date;

/**
 * Database helper creates table and indices
 * 
 */
class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing databases, which deletes all rows.
     */
    private static final int DATABASE_VERSION = 100;
    private static final String DATABASE_NAME = "smaart_contacts";

    /**
     * Each statement is a single compiled instance reused across calls, and each bind overwrites
     * the parameters of the previous one.
     */
    private SQLiteStatement insertStatement;
    private SQLiteStatement queryIdStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;

    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Binds 20 values in the table's column order from deviceId through distance, starting at the
     * binder's current position. The birthday becomes epoch milliseconds or null, contactVersion
     * is always bound null, and latitude and longitude are null when the peer has no location. The
     * row must have a peer.
     */
    private static StatementBinder bindRow(final StatementBinder binder, final Profile row) {
        final Peer peer = row.getPeer();
        assert peer != null : "Contact should have peer";
        final Date birthday = row.getBirthday();
        final GeoPoint2 geoPoint = peer.getLocation();
        return binder.bind(peer.getDeviceId())
        .bind(row.getNick())
        .bind(row.getFirstName())
        .bind(row.getLastName())
        .bind(row.getGender())
        .bind(birthday != null ? Long.valueOf(birthday.getTime()) : null)
        .bind(row.getAboutMe())
        .bind(row.getStatus())
        .bind(row.getCity())
        .bind(row.getCountry())
        .bind(row.getWebsite())
        .bind(row.getMobile())
        .bind(row.getEmail())
        .bind(row.getFacebook())
        .bind(row.getFacebookDescription())
        .bind(null)
        .bind(row.getPhoto())
        .bind(geoPoint != null ? Double.valueOf(geoPoint.getLatitude()) : null)
        .bind(geoPoint != null ? Double.valueOf(geoPoint.getLongitude()) : null)
        .bind(peer.getDistance());
    }

    public final SQLiteStatement bindInsert(final Profile row) {
        // The id takes position 1 and bindRow fills positions 2 to 21, matching the column order
        // in onCreate.
        bindRow(new StatementBinder(this, this.insertStatement).bind(row.getProfileId()), row);
        return this.insertStatement;
    }

    public final SQLiteStatement bindQuery(final String id) {
        this.queryIdStatement.bindString(1, id);
        return this.queryIdStatement;
    }

    public final SQLiteStatement bindUpdate(final Profile row) {
        // The row values fill the 20 set clauses in positions 1 to 20, and the id is bound last
        // for the where clause at position 21.
        bindRow(new StatementBinder(this, this.updateStatement), row)
        .bind(row.getProfileId());
        return this.updateStatement;
    }

    public final SQLiteStatement bindDelete(final String id) {
        this.deleteStatement.bindString(1, id);
        return this.deleteStatement;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Runs only when the database file is new. The update statement must repeat these column
        // names exactly, including contry.
        db.execSQL("create table contacts ("
                   + "id text primary key,"
                   + "deviceId text not null,"
                   + "nick text not null,"
                   + "firstName text,"
                   + "lastName text,"
                   + "gender integer,"
                   + "birthday date,"
                   + "aboutMe text,"
                   + "status text,"
                   + "city text,"
                   + "contry text,"
                   + "website text,"
                   + "mobilePhone text,"
                   + "email text,"
                   + "facebook text,"
                   + "facebookDescription text,"
                   + "contactVersion integer,"
                   + "photo blob,"
                   + "latitude real,"
                   + "longitude real,"
                   + "distance integer"
                   + ");");
        // Supports the deviceId filter used when listing ids per device.
        db.execSQL("create index device_id_index on contacts (deviceId);");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        // Recompiled on every open, so these fields always belong to the most recently opened
        // database.
        this.queryIdStatement = db.compileStatement(" select id from contacts where id=?");

        // Relies on positional column order with 21 placeholders, so a column added in onCreate
        // also needs another placeholder here and another bind in bindRow.
        this.insertStatement = db.compileStatement(
            " insert into contacts values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        this.updateStatement = db.compileStatement(" update contacts set "
                + "deviceId=?,"
                + "nick=?,"
                + "firstName=?,"
                + "lastName=?,"
                + "gender=?,"
                + "birthday=?,"
                + "aboutMe=?,"
                + "status=?,"
                + "city=?,"
                + "contry=?,"
                + "website=?,"
                + "mobilePhone=?,"
                + "email=?,"
                + "facebook=?,"
                + "facebookDescription=?,"
                + "contactVersion=?,"
                + "photo=?,"
                + "latitude=?,"
                + "longitude=?,"
                + "distance=?"
                + " where id=?"
            );

        this.deleteStatement = db.compileStatement(" delete from contacts where id=?");
    }

    @Override
    public void onUpgrade(
        final SQLiteDatabase db,
        final int oldVersion,
        final int newVersion
    ) {
        // Throws away all stored contacts before recreating the empty table.
        db.execSQL("drop table if exists contacts;\n");
        onCreate(db);
    }
}
