package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.a.location.GeoPoint2;
import com.ff.profile.Profile;

/**
 * Asks a peer for its contact, sending the requester's own profile and, optionally, the known
 * version, timestamp and location.
 */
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

        JsonObject attampt = super.toJson();
        if (this.contactVersion != null) {
            attampt.put("contactVersion", this.contactVersion);
        }
        // A timestamp of -1 is treated like null and not sent.
        if (this.lastKnownTimestamp != null && this.lastKnownTimestamp != -1) {
            attampt.put("lastKnownTimestamp", this.lastKnownTimestamp.longValue());
        }
        if (this.lastKnownLocation != null) {
            attampt.put("lastKnownLocation", this.lastKnownLocation.toJson());
        }
        // senderContact must be set before encoding, because the ContactPacket constructor reads
        // the profile at once.
        attampt.put("senderContact", new ContactPacket(senderContact).toJson());
        return attampt;
    }

    @Override
    protected final void fromJson(JsonObject attampt)
        throws ContactFormatException {

        super.fromJson(attampt);

        // Keys that are absent leave the matching fields null.
        if (attampt.has("contactVersion")) {
            this.contactVersion = new Integer(attampt.getInt("contactVersion"));
        }
        if (attampt.has("lastKnownTimestamp")) {
            this.lastKnownTimestamp = new Long(attampt.getLong("lastKnownTimestamp"));
        }
        if (attampt.has("lastKnownLocation")) {
            this.lastKnownLocation = GeoPoint2.fromJson(attampt.getMap("lastKnownLocation"));
        }
        // As in TextMessagePacket, the decoded sender profile has no owning peer.
        this.senderContact = ((ContactPacket) PacketCodec.deserialize(attampt.getMap("senderContact"))).toProfile(null);
    }
}
