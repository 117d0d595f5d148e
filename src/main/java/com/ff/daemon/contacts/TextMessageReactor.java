/*
 * Passes incoming text messages to a subclass hook after filtering them. A message is dropped when
 * receiving messages is turned off in settings or when its destination is not the active profile.
 * Otherwise the sender is looked up in local storage by profile id, falling back to the profile
 * carried in the message. The peer the message arrived from is attached, and onTextMessage
 * receives the profile and the text.
 */
package com.ff.daemon.contacts;

import com.a.log.Logger;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.daemon.DefaultNetworkListener;
import com.ff.daemon.NetworkService;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.TextMessagePacket;
import com.ff.profile.Profile;
import com.ff.profile.ProfileMessage;
import com.ff.proximity.Peer;
import com.ff.settings.CoreSettings;
import com.common.util.ErrorReporter;

import java.io.IOException;

public abstract class TextMessageReactor extends DefaultNetworkListener {

    private final ObservableContactStorage storage;
    private final CoreSettings config;

    public TextMessageReactor(ObservableContactStorage storage, CoreSettings config) {
        ErrorReporter.checkNotNull(storage, "ContactStorage");
        ErrorReporter.checkNotNull(config, "Config");

        this.storage = storage;
        this.config = config;
    }

    protected abstract void onTextMessage(Profile profile, String message);

    @Override
    public final boolean onPacket(NetworkService network, Peer peer, Packet packet) {

        if (packet instanceof TextMessagePacket) {

            ProfileMessage message = ((TextMessagePacket) packet).message;

            boolean ignore = false;
            if (!config.getBoolean(CoreSettings.receiveMessages)) {
                Logger.info("TextMessageReactor", "Incoming message ignored due to application configuration");
                ignore = true;
            } else if (!config.getActiveProfileId().equals(message.destinationId)) {
                Logger.info("TextMessageReactor", "Incoming message ignored due to recipient profile is offline");
                ignore = true;
            }

            if (!ignore) {
                Profile profile = null;

                try {
                    // A load failure is logged and leaves profile null, so it takes the same
                    // fallback as a null result.
                    profile = storage.load(message.profile.getProfileId());
                } catch (IOException e) {
                    Logger.log("TextMessageReactor", 2, e);
                }

                if (profile == null) {
                    Logger.warn("TextMessageReactor", "Sender contact not found in local contact database");

                    profile = message.profile;
                }

                // Sets the peer on whichever profile was chosen, the stored copy or the message's
                // own, so onTextMessage sees where the message came from.
                profile.setPeer(peer);

                onTextMessage(profile, message.text);
                Logger.info("TextMessageReactor", "Text message handled");
            }
        }

        // Returns false even when the message was delivered.
        return false;
    }
}
