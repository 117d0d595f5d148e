/*
 * Collects the columns, source, selection and arguments of a select, then runs it against an
 * SQLiteDatabase by table or a ContentResolver by Uri. Runtime failures and a missing provider
 * become IOException. Setters change this builder and return it for chaining; only whereArgs
 * returns a copy.
 */
package com.ff.contacts.storage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.IOException;

/**
 * Select query builder over a SQLite table or a content provider Uri. Callers use two sets of
 * names for the same steps: columns/select, from(Uri)/fromUri, from(String)/fromTable,
 * whereArgs/args.
 */
public final class SqlQuery {
    private String[] columns;
    private Uri uri;
    private String table;
    private String where;
    private Object[] args;

    public SqlQuery() {
    }

    /**
     * A shallow copy: the columns and args arrays are shared with the original, not cloned.
     */
    private SqlQuery(final SqlQuery other) {
        this.columns = other.columns;
        this.uri = other.uri;
        this.table = other.table;
        this.where = other.where;
        this.args = other.args;
    }

    public final SqlQuery columns(final String[] columns) {
        this.columns = columns;
        return this;
    }

    public final SqlQuery select(final String[] columns) {
        return columns(columns);
    }

    public final SqlQuery from(final Uri uri) {
        this.uri = uri;
        return this;
    }

    public final SqlQuery fromUri(final Uri uri) {
        return from(uri);
    }

    public final SqlQuery from(final String table) {
        this.table = table;
        return this;
    }

    public final SqlQuery fromTable(final String table) {
        return from(table);
    }

    public final SqlQuery where(final String where) {
        this.where = where;
        return this;
    }

    /**
     * Sets the arguments and returns a copy holding them, so a query shared through a static field
     * can be given arguments per call while others use it.
     */
    public final synchronized SqlQuery whereArgs(final Object[] args) {
        this.args = args;
        return new SqlQuery(this);
    }

    public final SqlQuery args(final Object... args) {
        return whereArgs(args);
    }

    private String[] argStrings() {
        // With no arguments set, null is passed on as no selection arguments.
        if (args == null) {
            return null;
        }
        final String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each non-null argument becomes its String.valueOf text, so 42 becomes "42"; a null
            // argument stays null.
            result[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return result;
    }

    public final Cursor query(final SQLiteDatabase database) throws IOException {
        try {
            // Only the table is used here, so a Uri set with from(Uri) is ignored; groupBy, having
            // and orderBy are null.
            return database.query(table, columns, where, argStrings(), null, null, null);
        } catch (final RuntimeException e) {
            throw new IOException("Query on " + table + " failed: " + e.getMessage());
        }
    }

    public final Cursor query(final ContentResolver resolver) throws IOException {
        final Cursor cursor;
        try {
            // Only the Uri is used here, so the table is ignored; no sort order is given.
            cursor = resolver.query(uri, columns, where, argStrings(), null);
        } catch (final RuntimeException e) {
            throw new IOException("Query on " + uri + " failed: " + e.getMessage());
        }
        // ContentResolver.query returns null when no provider can run the query, so that case is
        // reported as an IOException instead.
        if (cursor == null) {
            throw new IOException("No provider answers " + uri);
        }
        return cursor;
    }
}
