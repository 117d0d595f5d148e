/*
 * Answers contact requests from nearby devices according to the self-visibility setting. For each
 * RequestContactPacket it loads the active profile with visibility applied. It then decides
 * whether to send nothing, ask the requester to delete our profile, or send the contact, and
 * replies to the sender. The requester's cached location, version and timestamp decide whether it
 * already holds our current contact. The friend lookup is consulted only when self-visibility is
 * 1.
 */
package com.ff.daemon.contacts;

import com.common.util.ErrorReporter;
import com.common.util.FacebookPermissionChecker;
import com.a.location.LocationTracker;
import com.a.log.Logger;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.daemon.DefaultNetworkListener;
import com.ff.daemon.NetworkService;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.DeleteProfilePacket;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.RequestContactPacket;
import com.ff.matching.RawContactLookup;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;
import com.ff.settings.CoreSettings;

import java.io.IOException;

public final class SelfContactSender extends DefaultNetworkListener {

    private final ObservableContactStorage storage;
    private final CoreSettings config;
    private final LocationTracker locationTracker;
    private final RawContactLookup friendFinder;

    public SelfContactSender(CoreSettings config, ObservableContactStorage storage, LocationTracker locationTracker, RawContactLookup friendFinder) {

        ErrorReporter.checkNotNull(storage, "Self contact storage");
        ErrorReporter.checkNotNull(config, "Config");
        ErrorReporter.checkNotNull(locationTracker, "Location tracker");
        ErrorReporter.checkNotNull(friendFinder, "Friend finder");

        this.storage = storage;
        this.config = config;
        this.locationTracker = locationTracker;
        this.friendFinder = friendFinder;
    }

    /**
     * Handle packet on our side
     *
     * @param network the network service
     * @param peer    sender
     * @param packet  packet received
     */
    @Override
    public final boolean onPacket(NetworkService network, Peer peer, Packet packet) {

        if (packet instanceof RequestContactPacket) {

            RequestContactPacket request = (RequestContactPacket) packet;

            try {
                // This profile is both the one sent and the one whose hashCode and last-modified
                // time are checked against the requester's cached values.
                Profile profile = storage.requireContact(config.getActiveProfileId()).withVisibility();

                // 0 - send nothing, 1 - ask to delete our profile, 2 - send our contact
                int i = -1;
                int j = config.getSelfVisibility();
                // With visibility 1, a requester that matches no local contact gets a delete
                // request at once. When a match exists, i stays -1 and the checks below decide as
                // they would for visibility 0.
                if (j == 1) {
                    Profile caller = request.senderContact;
                    long[] existing = friendFinder.lookup(caller);
                    if (existing.length == 0) {
                        Logger.info("SelfContactSender", "Don't send self contact cause requestor is not our possible friend");
                        i = 1;
                    }
                }

                if (i != 1) {
                    boolean location = request.lastKnownLocation != null;
                    boolean version = request.contactVersion != null;
                    boolean timestamp = request.lastKnownTimestamp != null;

                    // With visibility 2 (invisible), a request carrying cached state gets a delete
                    // reply and a first request gets nothing.
                    if (j == 2) {
                        i = location || version || timestamp ? 1 : 0;
                    } else {
                        boolean locationMatches = false;
                        boolean versionMatches = false;
                        boolean timestampMatchedMostRecent = false;

                        if (location) {
                            // The requester's cached location is compared with our current tracked
                            // location through the shared matches helper.
                            locationMatches = FacebookPermissionChecker.matches(request.lastKnownLocation, locationTracker.getLocation());
                        }

                        if (version) {
                            // The requester's version is the hashCode it cached. Boxing ours lets
                            // the same matches helper compare two Integers.
                            versionMatches = FacebookPermissionChecker.matches(request.contactVersion, new Integer(profile.hashCode()));
                        }

                        if (timestamp) {
                            timestampMatchedMostRecent = request.lastKnownTimestamp.longValue() == profile.getLastModified();
                        }

                        // No reply is sent only when the location matches and either the version
                        // matches or, when no version was sent, the timestamp equals our
                        // last-modified time. Every other combination sends the contact. Examples:
                        // matching location, no version, equal timestamp gives 0; matching
                        // location with a different version gives 2 even if the timestamp matches;
                        // no location gives 2.
                        if (location && locationMatches) {
                            if (version) {
                                if (versionMatches) {
                                    i = 0;
                                } else {
                                    i = 2;
                                }
                            } else if (timestamp && timestampMatchedMostRecent) {
                                i = 0;
                            }else{
                                i = 2;
                            }
                        } else {
                            i = 2;
                        }
                    }
                }

                // i is 0, 1 or 2 here; 0 matches neither branch, so nothing is sent.
                if (i == 2) {
                    network.sendPacket(peer, new ContactPacket(profile));
                    Logger.info("SelfContactSender", "Self contact has been sent, recipient device = " + peer.getDeviceId());
                } else if (i == 1) {
                    network.sendPacket(peer, new DeleteProfilePacket(config.getActiveProfileId()));
                }
            } catch (IOException e) {
                // A load or send failure is logged, and this request gets no reply.
                Logger.error("SelfContactSender", "Failed to send self profile", e);
            }
        }

        // Returns false even after replying.
        return false;
    }

}
