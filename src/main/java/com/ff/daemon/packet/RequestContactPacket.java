/*
 * Requests a peer's contact. It always embeds the sender's own profile as a nested ContactPacket.
 * It adds optional contactVersion, lastKnownTimestamp and lastKnownLocation values, each written
 * only when set and read back only when present, so an absent value stays null.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.a.location.GeoPoint2;
import com.ff.profile.Profile;

public final class RequestContactPacket extends Packet {

    public Integer contactVersion;
    public Long lastKnownTimestamp;
    public GeoPoint2 lastKnownLocation;
    public Profile senderContact;

    public RequestContactPacket() {
        this.className = "RequestContactPacket";
    }

    @Override
    public final JsonObject toJson()
        throws ContactFormatException {

        JsonObject json = super.toJson();
        if (this.contactVersion != null) {
            json.put("contactVersion", this.contactVersion);
        }
        // -1 is treated like null: the key is omitted, so it comes back as null.
        if (this.lastKnownTimestamp != null && this.lastKnownTimestamp != -1) {
            json.put("lastKnownTimestamp", this.lastKnownTimestamp.longValue());
        }
        if (this.lastKnownLocation != null) {
            json.put("lastKnownLocation", this.lastKnownLocation.toJson());
        }
        // senderContact must not be null: the ContactPacket constructor reads it.
        json.put("senderContact", new ContactPacket(senderContact).toJson());
        return json;
    }

    @Override
    protected final void fromJson(JsonObject json)
        throws ContactFormatException {

        super.fromJson(json);

        if (json.has("contactVersion")) {
            this.contactVersion = new Integer(json.getInt("contactVersion"));
        }
        if (json.has("lastKnownTimestamp")) {
            this.lastKnownTimestamp = new Long(json.getLong("lastKnownTimestamp"));
        }
        if (json.has("lastKnownLocation")) {
            this.lastKnownLocation = GeoPoint2.fromJson(json.getMap("lastKnownLocation"));
        }
        // The nested object goes through PacketCodec, so it must carry the ContactPacket type id;
        // the rebuilt profile has no owner peer.
        this.senderContact = ((ContactPacket) PacketCodec.deserialize(json.getMap("senderContact"))).toProfile(null);
    }
}
