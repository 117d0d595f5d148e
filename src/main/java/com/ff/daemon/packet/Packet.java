/*
 * Base of all packets. It writes the type id as "_id" together with two fixed version numbers.
 * Subclasses set className in their constructors, extend toJson and call super.fromJson first.
 * Only "_id" is read back; the version keys are not.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

public class Packet {

    public String className = "BasePacket";
    private int protocolVersion = 102;
    private int applicationVersion = 2;

    public JsonObject toJson()
        throws ContactFormatException {

        JsonObject json = new JsonObject();
        json.put("_id", className);
        json.putInt("_protocolVersion", protocolVersion);
        json.putInt("_applicationVersion", applicationVersion);
        return json;
    }

    protected void fromJson(JsonObject json)
        throws ContactFormatException {

        className = json.getString("_id");
    }
}
