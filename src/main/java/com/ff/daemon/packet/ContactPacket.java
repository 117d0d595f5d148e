/*
 * Carries a user profile between peers. It is built from a Profile for sending, written as a flat
 * JSON object and turned back into a Profile on receipt. In that JSON the profile's own fields sit
 * beside the packet header and the avatar, profileId, keywords, interests and timestamp keys.
 * Circles travel as "keywords" and groups as "interests". On receipt, keys with empty string
 * values are dropped, only names listed by ProfileFieldNames are kept as profile fields, and a
 * missing profileId gets a placeholder.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonList;
import com.common.json.JsonObject;
import com.common.util.Base64Codec;
import com.ff.profile.Profile;
import com.ff.profile.ProfileFieldNames;
import com.ff.proximity.Peer;

import java.util.Enumeration;
import java.util.Vector;

public final class ContactPacket extends Packet {

    /**
     * The profile's fields as JSON. When sending this is the whole getFieldsJson result; after
     * fromJson it holds only known field names.
     */
    private JsonObject extraData;
    public String profileId;
    private String avatar;
    private String[] keywords;
    private String[] interests;
    private long timestamp;

    public ContactPacket() {
        this.className = "ContactPacket";
        this.keywords = new String[0];
    }

    public ContactPacket(Profile profile) {
        this.className = "ContactPacket";
        this.extraData = profile.getFieldsJson();
        this.profileId = profile.getProfileId();

        // The avatar stays null when the profile has no photo; photo bytes are Base64-encoded to
        // fit in a JSON string.
        byte[] photo = profile.getPhoto();
        if (photo != null) {
            this.avatar = Base64Codec.encode(photo);
        }
        this.keywords = toStringArray(profile.getCircles());
        this.interests = toStringArray(profile.getGroups());
        this.timestamp = profile.getLastModified();
    }

    /**
     * A null list, i.e. the key was absent, yields an empty array rather than null; e.g. ["a","b"]
     * gives {"a","b"}.
     */
    private static String[] parseStringArray(JsonList arrayAttampt)
        throws ContactFormatException {

        int length;
        if (arrayAttampt != null) {
            length = arrayAttampt.length();
        }
        else {
            length = 0;
        }

        String[] array = new String[length];
        for (int i = 0; i < length; i++) {
            array[i] = arrayAttampt.getString(i);
        }

        return array;
    }

    private static String[] toStringArray(Vector vector) {
        String[] array = new String[vector.size()];
        for (int i = 0; i < array.length; i++) {
            // Uses String.valueOf, so a null element becomes the text "null".
            array[i] = String.valueOf(vector.elementAt(i));
        }
        return array;
    }

    @Override
    public JsonObject toJson()
        throws ContactFormatException {

        JsonObject json = super.toJson();

        // Profile fields are copied to the top level of the packet object. The fixed keys written
        // after them win if names clash.
        JsonList contactFieldNames = this.extraData.names();
        String name;
        for (int i = 0; i < contactFieldNames.length(); i++) {
            name = (String) contactFieldNames.get(i);
            json.put(name, this.extraData.get(name));
        }

        json.put("timestamp", timestamp);
        json.put("avatar", avatar);
        json.put("profileId", profileId);
        json.put("keywords", keywords);
        json.put("interests", interests);
        return json;
    }

    /**
     * owner may be null, as it is for profiles nested in other packets. The photo is set only when
     * an avatar was received.
     */
    public Profile toProfile(Peer owner) {
        Profile profile = new Profile(this.profileId, owner);

        profile.setFields(this.extraData);
        profile.setCircles(keywords);
        profile.setGroups(interests);
        profile.setLastModified(timestamp);

        if (this.avatar != null) {
            profile.setPhoto(Base64Codec.decode(this.avatar));
        }

        return profile;
    }

    @Override
    protected void fromJson(JsonObject json)
        throws ContactFormatException {

        super.fromJson(json);
        // Re-parsing the text gives an independent copy, so the removals below leave the caller's
        // json untouched.
        JsonObject nonEmpty = new JsonObject(json.toString());

        // drop empty values
        Enumeration keysEnum = nonEmpty.keys();
        while (keysEnum.hasMoreElements()) {
            String key = (String) keysEnum.nextElement();
            // An empty string value is removed, so e.g. "avatar": "" reads as absent below.
            if (nonEmpty.getString(key).length() == 0) {
                nonEmpty.remove(key);
            }
        }

        this.extraData = new JsonObject();
        // Only names from ProfileFieldNames are read into extraData. Any other top-level key, such
        // as the header, is not kept.
        String[] fieldNames = ProfileFieldNames.getFieldNames();
        for (int i = 0; i < fieldNames.length; i++) {
            this.extraData.putOpt(
                fieldNames[i],
                nonEmpty.optString(fieldNames[i],
                    null));
        }

        this.avatar = nonEmpty.optString("avatar", null);
        // A packet without profileId gets this fixed placeholder instead of null.
        this.profileId = nonEmpty.optString("profileId", "symbian_dont_have_profile_id");
        // Absent keyword or interest lists become empty arrays through parseStringArray.
        this.keywords = parseStringArray(nonEmpty.optList("keywords"));
        this.interests = parseStringArray(nonEmpty.optList("interests"));
        this.timestamp = nonEmpty.optLong("timestamp");

        if (this.avatar != null && this.avatar.length() == 0) {
            this.avatar = null;
        }
    }


}
