package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

/**
 * Base packet carrying the type id in "_id" plus protocol and application versions; fromJson reads
 * back only the id, so received versions are ignored.
 */
public class Packet {

    public String className = "BasePacket";
    private int protocolVersion = 102;
    private int applicationVersion = 2;

    public JsonObject toJson()
        throws ContactFormatException {

        JsonObject attampt = new JsonObject();
        attampt.put("_id", className);
        attampt.putInt("_protocolVersion", protocolVersion);
        attampt.putInt("_applicationVersion", applicationVersion);
        return attampt;
    }

    protected void fromJson(JsonObject attampt)
        throws ContactFormatException {

        className = attampt.getString("_id");
    }
}
