/*
 * Asks peers to delete the profile with the given id. Its JSON is the header plus "profileId",
 * which fromJson reads with getString.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

public final class DeleteProfilePacket extends Packet {

    public String profileId;

    /**
     * No-arg form used by PacketCodec before fromJson fills profileId.
     */
    public DeleteProfilePacket() {
        this.className = "DeleteProfilePacket";
    }

    public DeleteProfilePacket(String profileId) {
        this.className = "DeleteProfilePacket";
        this.profileId = profileId;
    }

    @Override
    public final JsonObject toJson()
        throws ContactFormatException {

        JsonObject json = super.toJson();
        json.put("profileId", this.profileId);
        return json;
    }

    @Override
    protected final void fromJson(JsonObject json)
        throws ContactFormatException {

        super.fromJson(json);
        this.profileId = json.getString("profileId");
    }
}
