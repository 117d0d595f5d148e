package com.core.storage.file;

import com.common.io.file.LicenseReader;
import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.core.storage.LicenseStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A persistent map of names to strings, kept as one JSON file in a LicenseStore. The file is
 * read on first use and written after each change.
 */
public final class StoredFile {

    private final String fileName;
    private final LicenseStore store;
    private JsonObject entries;

    public StoredFile(String fileName, LicenseStore store) {
        this.fileName = fileName;
        this.store = store;
    }

    private JsonObject entries() throws IOException {
        if (entries == null) {
            if (store.contains(fileName)) {
                try {
                    entries = LicenseReader.readJson(fileName, store);
                } catch (ContactFormatException e) {
                    throw new IOException(fileName + ": " + e.getMessage());
                }
            } else {
                entries = new JsonObject();
            }
        }
        return entries;
    }

    private void save() throws IOException {
        store.write(fileName, entries.toString().getBytes("UTF-8"));
    }

    /** Returns the names held, in the order they were first put. */
    public synchronized String[] list() throws IOException {
        Vector names = new Vector();
        for (Enumeration e = entries().keys(); e.hasMoreElements(); ) {
            names.addElement(e.nextElement());
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /** Returns the string of the name, or null if there is none. */
    public synchronized String get(String name) throws IOException {
        return entries().getString(name, null);
    }

    public synchronized void put(String name, String value) throws IOException {
        try {
            entries().put(name, value);
        } catch (ContactFormatException e) {
            throw new IOException(e.getMessage());
        }
        save();
    }

    public synchronized void remove(String name) throws IOException {
        if (entries().has(name)) {
            entries.remove(name);
            save();
        }
    }
}
