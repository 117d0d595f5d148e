/*
 * Holds one person's profile: string fields kept in a JSON object under the names from
 * ProfileFieldNames, plus a photo, circles, groups, an optional peer, optional visibility and a
 * modification time. Typed getters and setters all go through getField and setField.
 * applyVisibility builds a filtered copy, and copy builds a deep copy. hashCode covers the data
 * and fullHash adds the visibility settings, so callers can detect changes of either kind.
 */
package com.ff.profile;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.common.util.CollectionUtils;
import com.common.util.ErrorReporter;
import com.common.util.FacebookPermissionChecker;
import com.common.util.HashUtils;
import com.ff.proximity.Peer;

import java.util.Date;
import java.util.Vector;

public final class Profile {
    private final Vector circles = new Vector();
    private final Vector groups = new Vector();
    private byte[] photo;
    private String profileId;
    private JsonObject fields = new JsonObject();
    private Visibility visibility;
    private Peer peer = null;
    /**
     * -1 means never stamped; TimestampedStorage sets a real time before storing.
     */
    private long lastModified = -1;

    /**
     * Every new profile starts with type "User"; copy later overwrites all fields, so a copied
     * profile keeps its source's type.
     */
    public Profile(String identifier, Peer peer) {
        setProfileId(identifier);
        setUserType();
        this.peer = peer;
    }

    public final boolean hasPeer() {
        return peer != null;
    }

    public final Peer getPeer() {
        return peer;
    }

    public final void setPeer(Peer peer) {
        this.peer = peer;
    }

    public final boolean hasVisibility() {
        return visibility != null;
    }

    public final void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public final Visibility getVisibility() {
        return visibility;
    }

    public final String getProfileId() {
        return profileId;
    }

    public final String getPeerId() {
        return peer == null ? null : peer.getDeviceId();
    }

    public final byte[] getPhoto() {
        return photo;
    }

    public final void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public final void setProfileId(String id) {
        ErrorReporter.checkNotNull(id, "Profile id");
        profileId = id;
    }

    /**
     * An unparsable stored date gives null rather than an exception.
     */
    public final Date getBirthday() {
        String value = getField(ProfileFieldNames.T_BIRTHDAY);
        Date date = null;
        if (value != null) {
            try {
                date = FacebookPermissionChecker.parseDate(value);
            } catch (Exception e) {
            }
        }
        return date;
    }

    public final void setGender(int gender) {
        setField(ProfileFieldNames.T_GENDER, Gender.genderName(gender));
    }

    public final void setBirthday(Date date) {
        setField(ProfileFieldNames.T_BIRTHDAY, date == null ? null : FacebookPermissionChecker.formatDate(date));
    }

    public final String getField(String field) {
        return fields.getString(field, null);
    }

    /**
     * A null value removes the field, so getField then returns null. A JSON error while storing is
     * rethrown unchecked.
     */
    public final void setField(String field, String value) {
        if (field == null) throw new IllegalArgumentException("Field name cannot be null");

        if (value == null)
            fields.remove(field);
        else {
            try {
                fields.put(field, value);
            } catch (ContactFormatException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    public final String getMobile() {
        return getField(ProfileFieldNames.T_MOBILE);
    }

    public final void setMobile(String mobile) {
        setField(ProfileFieldNames.T_MOBILE, mobile);
    }

    /**
     * Returns a copy of this profile with data visibility applied, or this profile itself if no
     * visibility is set. Any hidden field is excluded from resulting object.
     *
     * @return resulting Profile
     */
    public final Profile withVisibility() {
        return Profile.applyVisibility(this, visibility);
    }

    /**
     * With no visibility the same instance is returned, not a copy. Otherwise a copy is made, its
     * photo is dropped when the avatar is hidden, and hidden fields are removed; type is always
     * reported visible.
     */
    public static Profile applyVisibility(Profile source, Visibility visibility) {
        if (visibility == null) return source;

        Profile copy = source.copy();
        if (!visibility.isAvatarVisible()) {
            copy.photo = null;
        }

        String[] fields = ProfileFieldNames.getFieldNames();
        for (int idx = 0; idx < fields.length; idx++) {
            if (!visibility.isFieldVisible(fields[idx])) copy.fields.remove(fields[idx]);
        }
        return copy;
    }

    public final String getEmail() {
        return getField(ProfileFieldNames.T_EMAIL);
    }

    public final void setEmail(String value) {
        setField(ProfileFieldNames.T_EMAIL, value);
    }

    public final String getFacebook() {
        return getField(ProfileFieldNames.T_FACEBOOK);
    }

    public final void setFacebook(String value) {
        setField(ProfileFieldNames.T_FACEBOOK, value);
    }

    public final String getFacebookDescription() {
        return getField(ProfileFieldNames.T_FACEBOOK_DESCRIPTION);
    }

    public final void setFacebookDescription(String value) {
        setField(ProfileFieldNames.T_FACEBOOK_DESCRIPTION, value);
    }

    public final String getAboutMe() {
        return getField(ProfileFieldNames.T_ABOUT_ME);
    }

    public final void setAboutMe(String value) {
        setField(ProfileFieldNames.T_ABOUT_ME, value);
    }

    public final String getNick() {
        return getField(ProfileFieldNames.T_NICK);
    }

    public final void setNick(String value) {
        setField(ProfileFieldNames.T_NICK, value);
    }

    public final String getFirstName() {
        return getField(ProfileFieldNames.T_FIRST_NAME);
    }

    public final void setFirstName(String firstName) {
        setField(ProfileFieldNames.T_FIRST_NAME, firstName);
    }

    public final String getLastName() {
        return getField(ProfileFieldNames.T_LAST_NAME);
    }

    public final void setLastName(String lastName) {
        setField(ProfileFieldNames.T_LAST_NAME, lastName);
    }

    public final String getWebsite() {
        return getField(ProfileFieldNames.T_WEBSITE);
    }

    public final void setWebsite(String website) {
        setField(ProfileFieldNames.T_WEBSITE, website);
    }

    public final String getCity() {
        return getField(ProfileFieldNames.T_CITY);
    }

    public final void setCity(String city) {
        setField(ProfileFieldNames.T_CITY, city);
    }

    public final String getCountry() {
        return getField(ProfileFieldNames.T_COUNTRY);
    }

    public final void setCountry(String value) {
        setField(ProfileFieldNames.T_COUNTRY, value);
    }

    public final void setUserType() {
        setField(ProfileFieldNames.T_TYPE, "User");
    }

    public final String getStatus() {
        return getField(ProfileFieldNames.T_STATUS);
    }

    public final void setStatus(String value) {
        setField(ProfileFieldNames.T_STATUS, value);
    }

    /**
     * Maps the type field case-insensitively: "User" gives 301, "Business" gives 302, and anything
     * else, including a missing value, gives 0.
     */
    public final int getType() {
        String type = getField(ProfileFieldNames.T_TYPE);

        if ("User".equalsIgnoreCase(type))
            return 301;
        else if ("Business".equalsIgnoreCase(type)) return 302;

        return 0;
    }

    /**
     * Returns 0, 1 or -1. setGender(5) stores "Unknown", which reads back here as -1.
     */
    public final int getGender() {
        return Gender.parseGender(getField(ProfileFieldNames.T_GENDER));
    }

    public final void setCircles(String[] values) {
        circles.removeAllElements();

        if (values != null)
            for (int idx = 0; idx < values.length; idx++)
                circles.addElement(values[idx]);
    }

    /**
     * Returns the internal vector itself, so changes made by a caller change this profile.
     */
    public final Vector getCircles() {
        return circles;
    }

    public final void setGroups(String[] values) {
        groups.removeAllElements();

        if (values != null)
            for (int idx = 0; idx < values.length; idx++)
                groups.addElement(values[idx]);
    }

    public final Vector getGroups() {
        return groups;
    }

    /**
     * Returns an independent copy made by serialising and reparsing, so a caller's edits do not
     * reach this profile.
     */
    public final JsonObject getFieldsJson() {
        try {
            return new JsonObject(fields.toString());
        } catch (ContactFormatException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Stores a reparsed copy of the argument, replacing every field, including type.
     */
    public final void setFields(JsonObject json) {
        if (json == null) throw new IllegalArgumentException("Source JSON object cannot be null");

        try {
            this.fields = new JsonObject(json.toString());
        } catch (ContactFormatException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final void setLastModified(long value) {
        lastModified = value;
    }

    /**
     * Returns the hash code of user data fields, photo, groups and circles. This code does not
     * account for visibility settings.
     *
     * @return data-level hash code
     * @see Profile#fullHash()
     */
    @Override
    public final int hashCode() {
        // Each field's position in this array is mixed into the hash, so reordering
        // ProfileFieldNames changes every hash value.
        String[] fieldList = ProfileFieldNames.getFieldNames();
        int result = 666;

        for (int idx = 0; idx < fieldList.length; idx++) {
            String fieldName = fieldList[idx];

            Object fieldValue = fields.getString(fieldName, null);
            boolean emptyValue = fieldValue == null
                    || (fieldValue instanceof String && ((String) fieldValue).length() == 0);
            // Empty and missing values are skipped. Example: only nick set (index 0) gives 666 ^
            // nick.hashCode() ^ 0.
            if (!emptyValue) result = (result ^ fieldValue.hashCode() ^ (idx * 37));
        }

        result = photoHash() ^ result;

        if (groups != null) {
            // With the 15 field names the salts come to 19*37 = 703 for groups and 20*37 = 740 for
            // circles.
            result = result ^ HashUtils.hash(groups) ^ (fieldList.length + 4) * 37;
        }

        if (circles != null) {
            result = result ^ HashUtils.hash(circles) ^ (fieldList.length + 5) * 37;
        }

        return result;
    }

    /**
     * A code identifying the contents of this instance including all visibility settings which can
     * result into different information assembled by {@link #withVisibility()} or
     * {@link Profile#applyVisibility(Profile, Visibility)}
     *
     * @return profile content hash code
     * @see #hashCode()
     */
    public final int fullHash() {
        int hash = hashCode();

        // The visibility salt is (15+6)*37 = 777.
        if (visibility != null)
            hash = hash ^ visibility.hashCode() ^ (ProfileFieldNames.getFieldNames().length + 6)
                    * 37;

        return hash;
    }

    public final Profile copy() {
        // The peer is copied, so the two profiles never share a Peer instance.
        Profile copy = new Profile(profileId, hasPeer() ? peer.copy() : null);

        copy.setFields(getFieldsJson());

        // The photo array is shared between the two profiles, while fields and visibility are
        // copied.
        copy.photo = photo;
        copy.visibility = hasVisibility() ? visibility.copy() : null;
        copy.lastModified = lastModified;

        CollectionUtils.copy(circles, copy.circles);
        CollectionUtils.copy(groups, copy.groups);

        return copy;
    }

    /**
     * Samples only the length and three bytes. Example: a 10-byte photo uses indexes 10/7=1,
     * 10/5=2 and 10/3=3, so photos of the same length that differ elsewhere hash alike.
     */
    public final int photoHash() {
        if (photo != null && photo.length > 0) {
            return photo.length ^ 0x1c71f5
            ^ photo[photo.length / 7]
            ^ photo[photo.length / 5]
            ^ photo[photo.length / 3];
        } else {
            // Null and empty photos give the same fixed value.
            return 1864181;
        }
    }
}
