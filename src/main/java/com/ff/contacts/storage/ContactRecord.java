/*
 * Holds the index entry for a stored profile: its profile id and, when known, the device id of its
 * peer. It can be built directly or parsed from JSON.
 */
package com.ff.contacts.storage;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

final class ContactRecord {
    public String profileId;
    public String deviceId;

    private ContactRecord(JsonObject json) throws ContactFormatException {
        // profileId is required and makes parsing fail when it is absent; deviceId is optional and
        // defaults to null.
        this(json.getRequiredString("profileId"), json.getString("deviceId", null));
    }

    public ContactRecord(String profileId, String deviceId) {
        this.profileId = profileId;
        this.deviceId = deviceId;
    }

    public static ContactRecord fromJson(JsonObject json) throws ContactFormatException {
        return new ContactRecord(json);
    }
}
