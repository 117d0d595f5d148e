/*
 * Overwrites identity fields in incoming packets with the device id the packet actually arrived
 * from. Text messages are also rebuilt so that their destination is the currently active profile
 * id. Returns false for every packet.
 */
package com.ff.daemon.contacts;

import com.ff.daemon.DefaultNetworkListener;
import com.ff.daemon.NetworkService;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.DeleteProfilePacket;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.RequestContactPacket;
import com.ff.daemon.packet.TextMessagePacket;
import com.ff.profile.ProfileMessage;
import com.ff.proximity.Peer;
import com.ff.settings.CoreSettings;

public final class ReplyAddressFiller extends DefaultNetworkListener {

    private final CoreSettings config;

    public ReplyAddressFiller(CoreSettings config) {
        this.config = config;
    }

    @Override
    public final boolean onPacket(NetworkService nservice, Peer peer, Packet packet) {
        if (packet instanceof ContactPacket) {
            ((ContactPacket) packet).profileId = peer.getDeviceId();
        }

        // A RequestContactPacket must carry a senderContact; a null one throws
        // NullPointerException here.
        if (packet instanceof RequestContactPacket) {
            ((RequestContactPacket) packet).senderContact.setProfileId(peer.getDeviceId());
        }

        if (packet instanceof DeleteProfilePacket) {
            ((DeleteProfilePacket) packet).profileId = peer.getDeviceId();
        }

        if (packet instanceof TextMessagePacket) {
            TextMessagePacket textPacket = (TextMessagePacket) packet;

            textPacket.message.profile.setProfileId(peer.getDeviceId());
            // Rebuilding the message drops whatever destination the sender wrote and uses the
            // active profile id instead; the profile whose id was set just above is carried over.
            textPacket.message = new ProfileMessage(textPacket.message.profile, config.getActiveProfileId(), textPacket.message.text);
        }

        return false;
    }
}
