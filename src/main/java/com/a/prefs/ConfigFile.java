/*
 * Persists a Preferences object as JSON text in one named entry of a storage object. load reads
 * the bytes, parses them into a JsonObject and hands it to Preferences.load. save serialises
 * toConfigData and writes the text back.
 */
package com.a.prefs;

import com.core.storage.LicenseStore;
import com.common.util.ErrorReporter;
import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

import java.io.IOException;

/**
 * Class uses to load/save options into local file storage(really persistence
 * storage).
 */
public final class ConfigFile {

    private final LicenseStore storage;
    private final String filename;

    public ConfigFile(final LicenseStore storage, final String filename) {
        ErrorReporter.checkNotNull(storage, "File storage");
        ErrorReporter.checkNotNull(filename, "Config filename");
        this.storage = storage;
        this.filename = filename;
    }

    public final void load(final Preferences opts) throws IOException {
        byte[] data = this.storage.read(this.filename);
        try {
            // new String(data) here and getBytes in save both use the platform default charset.
            JsonObject duc = new JsonObject(new String(data));
            opts.load(duc);
        } catch (ContactFormatException e) {
            // A parse failure is rethrown as IOException carrying only its message, so callers
            // handle a single exception type.
            throw new IOException(e.getMessage());
        }
    }

    public final void save(final Preferences valuedOptionSet) throws IOException {
        JsonObject dcu = valuedOptionSet.toConfigData();
        this.storage.write(this.filename, dcu.toString().getBytes());
    }
}
