package com.ff.profile;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.common.util.ErrorReporter;

/***************************************************
 * Visibility settings of profile fields and of the avatar.
 ***************************************************/
public final class Visibility {
    /**
     * Stored as ints in JSON. Any stored value other than 1 reads as hidden.
     */
    private static final int PUBLIC = 1;
    private static final int PRIVATE = 0;

    private JsonObject fieldsVisibility = new JsonObject();
    private int avatarVisibility = PUBLIC;

    public Visibility() {
    }

    /**
     * Reads the layout written by toJson.
     */
    private Visibility(JsonObject json) throws ContactFormatException {
        ErrorReporter.checkNotNull(json, "JSON");
        this.avatarVisibility = json.getInt("avatarVisibility");
        this.fieldsVisibility = json.getJson("fieldsVisibility");
    }

    private static boolean isPublic(int value) {
        return value == PUBLIC;
    }

    /**
     * Restores visibility object from JSON as it is returned by {@link #toJson()}.
     *
     * @param json
     *            JSON source
     * @return restored Visibility instance
     * @throws ContactFormatException
     *             if the source JSON does not contain required structure
     */
    public static Visibility fromJson(JsonObject json) throws ContactFormatException {
        return new Visibility(json);
    }

    /**
     * Generates JSON representing the whole object instance.
     *
     * @return JSON representation
     */
    public final JsonObject toJson() {
        JsonObject result = new JsonObject();
        try {
            // Copied so that later visibility changes do not alter the returned JSON. On error the
            // partly filled object is still returned.
            result.put("fieldsVisibility", fieldsVisibility.copy());
            result.putInt("avatarVisibility", avatarVisibility);
        } catch (ContactFormatException error) {
            ErrorReporter.report(error);
        }
        return result;
    }

    /**
     * Sets visibility of given field. By default all fields are set to {@link #PUBLIC}
     *
     * @param field
     *            name of the field
     * @param visible
     *            visibility: <code>true</code> means {@link #PUBLIC}, <code>false</code> means
     *            {@link #PRIVATE}
     */
    public final void setFieldVisibility(String field, boolean visible) {
        ErrorReporter.checkNotNull(field, "Field name");
        // The type field cannot be hidden: a request to hide it is ignored.
        if (ProfileFieldNames.T_TYPE.equals(field))
            if (!visible) return;

        try {
            fieldsVisibility.putInt(field, visible ? PUBLIC : PRIVATE);
        } catch (ContactFormatException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Sets avatar visibility. By default is {@link #PUBLIC}.
     *
     * @param visible
     *            visible state: <code>true</code> means {@link #PUBLIC}, <code>false</code> means
     *            {@link #PRIVATE}
     */
    public final void setAvatarVisibility(boolean visible) {
        avatarVisibility = visible ? PUBLIC : PRIVATE;
    }

    /**
     * Returns visibility of specified field.
     *
     * @param field
     *            field name
     * @return <code>true</code> if field value should appear in the user profile, <code>false</code>
     *         otherwise
     */
    public final boolean isFieldVisible(String field) {
        boolean result;

        if (ProfileFieldNames.T_TYPE.equals(field))
            result = true;
        else
            result = isPublic(fieldsVisibility.getInt(field, PUBLIC));

        return result;
    }

    /**
     * Returns visibility of avatar photo.
     *
     * @return <code>true</code> if avatar should appear in the user profile, <code>false</code>
     *         otherwise
     */
    public final boolean isAvatarVisible() {
        return isPublic(avatarVisibility);
    }

    /**
     * Returns visibility hash code
     *
     * @return the hash code of this instance
     */
    @Override
    public final int hashCode() {
        // Only field visibility over the known names enters the hash; avatar visibility does not.
        // Type, at index 14, always contributes 15*31 = 465. Hiding nick, at index 0, removes 31.
        String[] fields = ProfileFieldNames.getFieldNames();

        int result = 1234789;
        for (int idx = 0; idx < fields.length; ++idx) {
            int visible = isFieldVisible(fields[idx]) ? (idx + 1) * 31 : 0;
            result = result ^ visible;
        }

        return result;
    }

    /**
     * Returns deep copy of current instance.
     *
     * @return new Visibility object with all properties set equal to this object properties
     */
    public final Visibility copy() {
        // Deep copy via JSON. Returns null if parsing fails.
        Visibility result = null;
        try {
            result = Visibility.fromJson(toJson());
        } catch (ContactFormatException error) {
            ErrorReporter.report(error);
        }
        return result;
    }
}
