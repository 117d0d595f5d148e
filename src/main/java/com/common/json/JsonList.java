/*
 * Read-only wrapper over an org.json array that turns its JSONException failures into
 * ContactFormatException, as JsonObject does for objects.
 */
package com.common.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Read view of a JSON array.
 */
public final class JsonList {

    private final JSONArray array;

    JsonList(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) throws ContactFormatException {
        try {
            // Nested objects and arrays come back as JsonObject and JsonList, and JSON null as
            // Java null, through JsonObject.wrap.
            return JsonObject.wrap(array.get(index));
        } catch (JSONException e) {
            throw new ContactFormatException(e.getMessage());
        }
    }

    public String getString(int index) throws ContactFormatException {
        try {
            return array.getString(index);
        } catch (JSONException e) {
            throw new ContactFormatException(e.getMessage());
        }
    }
}
