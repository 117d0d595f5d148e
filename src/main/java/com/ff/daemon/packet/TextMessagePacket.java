/*
 * Carries one ProfileMessage: the sender's profile as a nested ContactPacket, the destination
 * profile id and the text. Decoding rebuilds the sender profile with no owner peer and requires
 * both string keys.
 */
package com.ff.daemon.packet;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.common.util.ErrorReporter;
import com.ff.profile.Profile;
import com.ff.profile.ProfileMessage;

public final class TextMessagePacket extends Packet {

    public ProfileMessage message;

    /**
     * Package-private so that PacketCodec can create an empty instance for fromJson to fill.
     */
    TextMessagePacket() {
        className = "TextMessagePacket";
    }

    public TextMessagePacket(ProfileMessage message) {
        className = "TextMessagePacket";
        ErrorReporter.checkNotNull(message, "Text message");
        this.message = message;
    }

    @Override
    public final JsonObject toJson()
        throws ContactFormatException {

        JsonObject json = super.toJson();
        // message.profile is embedded through ContactPacket, so it must not be null.
        json.put("sourceProfile", new ContactPacket(message.profile).toJson());
        json.put("destinationProfileId", message.destinationId);
        json.put("message", message.text);
        return json;
    }

    @Override
    protected final void fromJson(JsonObject json)
        throws ContactFormatException {

        super.fromJson(json);
        Profile from = ((ContactPacket) PacketCodec.deserialize(json.getMap("sourceProfile"))).toProfile(null);
        message = new ProfileMessage(from,
            json.getString("destinationProfileId"),
            json.getString("message"));
    }
}
