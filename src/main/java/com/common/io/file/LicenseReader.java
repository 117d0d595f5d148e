/*
 * Loads a named file's bytes from a LicenseStore and parses them as one JSON object.
 */
package com.common.io.file;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.core.storage.LicenseStore;

import java.io.IOException;

/**
 * Reads JSON files (UTF-8) from a LicenseStore.
 */
public final class LicenseReader {

    private LicenseReader() {
    }

    public static JsonObject readJson(String fileName, LicenseStore store)
            throws IOException, ContactFormatException {
        // Bytes are decoded as UTF-8 first; text that is not a JSON object surfaces as
        // ContactFormatException.
        return new JsonObject(new String(store.read(fileName), "UTF-8"));
    }
}
