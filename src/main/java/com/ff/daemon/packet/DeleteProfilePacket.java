package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

/**
 * Asks peers to delete the profile with the given id; PacketCodec uses the no-argument constructor
 * and fills profileId through fromJson.
 */
public final class DeleteProfilePacket extends Packet {

    public String profileId;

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

        JsonObject attampt = super.toJson();
        attampt.put("profileId", this.profileId);
        return attampt;
    }

    @Override
    protected final void fromJson(JsonObject attampt)
        throws ContactFormatException {

        super.fromJson(attampt);
        this.profileId = attampt.getString("profileId");
    }
}
