package com.common.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * A JSON object of name/value pairs, backed by org.json. Nested objects are handed out as
 * JsonObject, arrays as JsonList; the text form is the compact JSON text.
 */
public final class JsonObject {

    private final JSONObject map;

    public JsonObject() {
        this(new JSONObject());
    }

    /**
     * Parses a JSON object text.
     *
     * @throws ContactFormatException if the text is not a JSON object
     */
    public JsonObject(String text) throws ContactFormatException {
        this(parse(text));
    }

    private JsonObject(JSONObject map) {
        this.map = map;
    }

    private static JSONObject parse(String text) throws ContactFormatException {
        if (text == null) {
            throw new ContactFormatException("No JSON text");
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new ContactFormatException(e.getMessage());
        }
    }

    /** Turns org.json values into the values this class hands out. */
    static Object wrap(Object value) {
        if (value instanceof JSONObject) return new JsonObject((JSONObject) value);
        if (value instanceof JSONArray) return new JsonList((JSONArray) value);
        if (value == JSONObject.NULL) return null;
        return value;
    }

    private static Object unwrap(Object value) {
        if (value instanceof JsonObject) return ((JsonObject) value).map;
        if (value instanceof String[]) {
            JSONArray array = new JSONArray();
            String[] items = (String[]) value;
            for (int i = 0; i < items.length; i++) {
                array.put(items[i]);
            }
            return array;
        }
        return value;
    }

    private static ContactFormatException error(JSONException e) {
        return new ContactFormatException(e.getMessage());
    }

    /** Sets a value; a null value removes the name. Strings, numbers, booleans, JsonObject and String[] are allowed. */
    public JsonObject put(String name, Object value) throws ContactFormatException {
        try {
            map.put(name, unwrap(value));
        } catch (JSONException e) {
            throw error(e);
        }
        return this;
    }

    public JsonObject putInt(String name, int value) throws ContactFormatException {
        return put(name, Integer.valueOf(value));
    }

    public JsonObject putDouble(String name, double value) throws ContactFormatException {
        return put(name, Double.valueOf(value));
    }

    /** Sets a value unless the name or the value is null. */
    public JsonObject putOptional(String name, Object value) throws ContactFormatException {
        if (name != null && value != null) {
            put(name, value);
        }
        return this;
    }

    public JsonObject putOpt(String name, Object value) throws ContactFormatException {
        return putOptional(name, value);
    }

    public boolean has(String name) {
        return map.has(name);
    }

    public Object remove(String name) {
        return wrap(map.remove(name));
    }

    /** Returns the value of the name; a missing name is an error. */
    public Object get(String name) throws ContactFormatException {
        try {
            return wrap(map.get(name));
        } catch (JSONException e) {
            throw error(e);
        }
    }

    /** Returns the text of the value of any type; a missing name is an error. */
    public String getString(String name) throws ContactFormatException {
        try {
            return map.getString(name);
        } catch (JSONException e) {
            throw error(e);
        }
    }

    public String getString(String name, String defaultValue) {
        return map.has(name) && !map.isNull(name) ? map.optString(name) : defaultValue;
    }

    public String optString(String name, String defaultValue) {
        return getString(name, defaultValue);
    }

    /** Returns the string value; a missing or non-string value is an error. */
    public String getRequiredString(String name) throws ContactFormatException {
        Object value = map.opt(name);
        if (!(value instanceof String)) {
            throw new ContactFormatException("No string value for " + name);
        }
        return (String) value;
    }

    public int getInt(String name) throws ContactFormatException {
        try {
            return map.getInt(name);
        } catch (JSONException e) {
            throw error(e);
        }
    }

    public int getInt(String name, int defaultValue) {
        return map.optInt(name, defaultValue);
    }

    public long getLong(String name) throws ContactFormatException {
        try {
            return map.getLong(name);
        } catch (JSONException e) {
            throw error(e);
        }
    }

    public long optLong(String name) {
        return map.optLong(name);
    }

    public double getDouble(String name) throws ContactFormatException {
        try {
            return map.getDouble(name);
        } catch (JSONException e) {
            throw error(e);
        }
    }

    /** Returns the nested object of the name; a missing or non-object value is an error. */
    public JsonObject getJson(String name) throws ContactFormatException {
        try {
            return new JsonObject(map.getJSONObject(name));
        } catch (JSONException e) {
            throw error(e);
        }
    }

    public JsonObject getMap(String name) throws ContactFormatException {
        return getJson(name);
    }

    /** Returns the nested object of the name, or null if there is none. */
    public JsonObject getJsonOptional(String name) {
        JSONObject value = map.optJSONObject(name);
        return value == null ? null : new JsonObject(value);
    }

    /** Returns the array of the name, or null if there is none. */
    public JsonList optList(String name) {
        JSONArray value = map.optJSONArray(name);
        return value == null ? null : new JsonList(value);
    }

    public Enumeration keys() {
        Vector result = new Vector();
        for (Iterator it = map.keys(); it.hasNext(); ) {
            result.addElement(it.next());
        }
        return result.elements();
    }

    /** Returns the names held, as a list (empty if none). */
    public JsonList names() {
        JSONArray names = map.names();
        return new JsonList(names == null ? new JSONArray() : names);
    }

    /** Returns a deep copy. */
    public JsonObject copy() {
        try {
            return new JsonObject(toString());
        } catch (ContactFormatException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
