/*
 * Assembles one ContentValues row for the contacts provider, seeded with the MIMETYPE column. Each
 * value is converted by its runtime type, and the builder counts how many non-null values were
 * added through put but not through putQuietly.
 */
package com.ff.contacts.storage;

import android.content.ContentValues;
import android.provider.ContactsContract;

import java.util.Date;

final class ContentValuesBuilder {
    private final ContentValues values = new ContentValues();
    /**
     * Counts only values added by put. The mimetype and putQuietly values are excluded, so a count
     * of 0 means put stored nothing.
     */
    private int count = 0;

    public ContentValuesBuilder(final String mimetype) {
        super();
        this.values.put(ContactsContract.Data.MIMETYPE, mimetype);
    }

    /**
     * A null value writes no key and returns false. A Date is stored as epoch milliseconds, so a
     * Date of 1500 ms becomes the Long 1500, and any type not listed is stored as its toString
     * text.
     */
    private boolean putValue(final String key, final Object value) {
        boolean result;
        if (value == null) {
            result = false;
        } else {
            if (value instanceof String) {
                this.values.put(key, (String)value);
            } else if (value instanceof Byte) {
                this.values.put(key, (Byte)value);
            } else if (value instanceof Short) {
                this.values.put(key, (Short)value);
            } else if (value instanceof Integer) {
                this.values.put(key, (Integer)value);
            } else if (value instanceof Long) {
                this.values.put(key, (Long)value);
            } else if (value instanceof Float) {
                this.values.put(key, (Float)value);
            } else if (value instanceof Double) {
                this.values.put(key, (Double)value);
            } else if (value instanceof Boolean) {
                this.values.put(key, (Boolean)value);
            } else if (value instanceof byte[]) {
                this.values.put(key, (byte[])value);
            } else if (value instanceof Date) {
                this.values.put(key, Long.valueOf(((Date)value).getTime()));
            } else {
                this.values.put(key, value.toString());
            }
            result = true;
        }
        return result;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * The count rises only when putValue stored something, so null values leave it unchanged.
     */
    public final ContentValuesBuilder put(final String key, final Object value) {
        if (putValue(key, value)) {
            this.count++;
        }
        return this;
    }

    /**
     * Returns the builder's own instance, so later put calls still change what the caller holds.
     */
    public final ContentValues getValues() {
        return this.values;
    }

    /**
     * Stores like put but never changes the count.
     */
    public final ContentValuesBuilder putQuietly(final String key, final Object value) {
        putValue(key, value);
        return this;
    }

    public final String getMimetype() {
        return this.values.getAsString(ContactsContract.Data.MIMETYPE);
    }
}
