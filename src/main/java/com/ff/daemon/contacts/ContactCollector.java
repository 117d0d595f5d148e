/*
 * Keeps the store of contacts discovered from nearby devices in step with the peers currently in
 * range. On each discovery round, onDiscovered first deletes stored profiles whose ids match no
 * peer's device id. It then sends every peer a contact request carrying a trimmed copy of the
 * active self profile. Incoming ContactPacket and DeleteProfilePacket traffic is saved to or
 * removed from the discovered store in onPacket. The ProfileListener callbacks keep a snapshot
 * cache keyed by profile id, which the request phase reads so a peer can tell whether the
 * requester already holds its current contact.
 */
package com.ff.daemon.contacts;

import com.common.util.ErrorReporter;
import com.common.util.Matcher;
import com.a.log.Logger;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.contacts.storage.ProfileListener;
import com.ff.daemon.DefaultNetworkListener;
import com.ff.daemon.NetworkService;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.DeleteProfilePacket;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.RequestContactPacket;
import com.ff.profile.Profile;
import com.ff.profile.ProfileFieldNames;
import com.ff.profile.Visibility;
import com.ff.proximity.Peer;
import com.ff.settings.CoreSettings;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class ContactCollector extends DefaultNetworkListener implements ProfileListener {

    /**
     * Maps profile id to ProfileSnapshot; it is written only by the ProfileListener callbacks and
     * read only when requests are built.
     */
    private final Hashtable cache;
    private final ObservableContactStorage discoveredStorage;
    private final ObservableContactStorage selfStorage;
    private final CoreSettings config;

    public ContactCollector(ObservableContactStorage discoveredStorage, ObservableContactStorage selfStorage, CoreSettings config) {

        this.cache = new Hashtable();

        ErrorReporter.checkNotNull(discoveredStorage, "Contact storage for discovered");
        ErrorReporter.checkNotNull(selfStorage, "Contact storage for self");
        ErrorReporter.checkNotNull(config, "Config");

        this.discoveredStorage = discoveredStorage;
        this.selfStorage = selfStorage;
        this.config = config;
    }

    /**
     * Builds the contact sent inside each request by hiding the avatar and every field listed by
     * ProfileFieldNames, then showing five fields again. An IOException from loading the active
     * profile reaches onDiscovered, which then skips the whole request phase.
     */
    private Profile buildQuery() throws IOException {

        // Query to be sent 

        Visibility visibility = new Visibility();
        visibility.setAvatarVisibility(false);
        String fields[] = ProfileFieldNames.getFieldNames();
        for (int i = 0; i < fields.length; i++) {
            visibility.setFieldVisibility(fields[i], false);
        }

        // These must come after the blanket hide: swapped, the loop would hide any of these five
        // that appear in the field-name list.
        visibility.setFieldVisibility("nick", true);
        visibility.setFieldVisibility("country", true);
        visibility.setFieldVisibility("city", true);
        visibility.setFieldVisibility("mobile", true);
        visibility.setFieldVisibility("email", true);

        return Profile.applyVisibility(selfStorage.requireContact(config.getActiveProfileId()), visibility);
    }

    /**
     * Save contact on our side
     */
    private boolean saveContact(Peer peer, ContactPacket packet) {
        Profile profile = packet.toProfile(peer);
        String deviceId = peer.getDeviceId();
        try {
            // Clear old profiles for the same device
            String ids[] = discoveredStorage.listIdsFor(deviceId);
            // Deletes every other id stored for this device but keeps the incoming profile's own
            // id, so after saveOrUpdate the device keeps only this profile. Example: ids {a, b}
            // stored for device D and a packet for profile b, so a is deleted and b is updated.
            for (int i1 = 0; i1 < ids.length; i1++) {
                if (!ids[i1].equals(profile.getProfileId())) {
                    discoveredStorage.deleteQuietly(ids[i1]);
                }
            }
            discoveredStorage.saveOrUpdate(profile);

            Logger.info("ContactCollector", "Contact saved");

            Logger.isLoggable(4);

        } catch (IOException e) {
            // The storage failure is logged and swallowed, and the method still returns false.
            Logger.error("ContactCollector", "Failed to save recieved contact", e);
        }

        // Always false, so onPacket returns false for contact packets just as it does for every
        // other packet type.
        return false;
    }

    /**
     * Handles packet 
     *
     * @param network the network service handler
     * @param peer    sender
     * @param packet  packet to handle
     */
    @Override
    public final boolean onPacket(NetworkService network, Peer peer, Packet packet) {
        boolean handled = false;

        if (packet instanceof ContactPacket) {

            ContactPacket contactPacket = (ContactPacket) packet;

            handled = saveContact(peer, contactPacket);

        } else if (packet instanceof DeleteProfilePacket) {

            DeleteProfilePacket deletePacket = (DeleteProfilePacket) packet;

            // Removes the profile named in the packet from the discovered store only; the self
            // store is not touched.
            discoveredStorage.deleteQuietly(deletePacket.profileId);
        }
        return handled;
    }

    @Override
    public final void onAdded(Profile profile) {
        // The snapshot copies last-modified time, hash code and location at callback time, so it
        // reflects later changes only after the next callback.
        cache.put(profile.getProfileId(), new ProfileSnapshot(profile));
    }

    @Override
    public final void onDeleted(String s) {
        cache.remove(s);
    }

    @Override
    public final void onUpdated(Profile profile) {
        // An update simply replaces the cached snapshot under the same profile id.
        this.onAdded(profile);
    }

    /**
     * Checks for devices in range and send contact request
     */
    @Override
    public final void onDiscovered(NetworkService network, Peer peers[]) {
        // delete offline profiles
        try {
            String ids[] = discoveredStorage.listIds();
            // Compares each stored id with a peer's device id by equals.
            Matcher matcher = new DeviceIdMatcher(this);
            Vector vector = new Vector();

            // Collects the stored ids that match no peer; an empty peers array marks every stored
            // id as offline. The cost is the number of ids times the number of peers.
            for (int j = 0; j < ids.length; j++) {
                String deviceId = ids[j];
                boolean found = false;
                for (int k1 = 0; k1 < peers.length; k1++) {
                    if (matcher.matches(deviceId, peers[k1])) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    vector.addElement(deviceId);
                }
            }

            Object offline[] = new Object[vector.size()];
            vector.copyInto(offline);

            // Remove all outdated profiles
            for (int k = 0; k < offline.length; k++) {
                String deviceId = (String) offline[k];
                // Deletes every profile listed for an offline id. A listing failure for one id is
                // logged and the loop moves on to the next id.
                try {
                    String profileIds[] = discoveredStorage.listIdsFor(deviceId);

                    for (int i2 = 0; i2 < profileIds.length; i2++) {
                        discoveredStorage.deleteQuietly(profileIds[i2]);
                    }
                } catch (IOException e) {
                    Logger.error("ContactCollector", "Failed to select profile keys for device id = " + deviceId, e);
                }
            }
        } catch (IOException e) {
            // If listIds fails, the cleanup is skipped entirely, but the request phase below still
            // runs.
            Logger.error("ContactCollector", "Failed to delete offline profiles", e);
        }

        // request profiles
        try {
            Vector vector = new Vector();

            // Built once per round and shared by every request in it.
            Profile profile = buildQuery();

            // Each request is later addressed to a new Peer built from the device id alone, not to
            // the discovered Peer object.
            for (int j = 0; j < peers.length; j++) {
                vector.addElement(peers[j].getDeviceId());
            }

            for (int j = 0; j < vector.size(); j++) {
                RequestContactPacket request = new RequestContactPacket();
                // Feed in contact version, timestamp and last location if we still have a contact record for this profile
                String deviceId = (String) vector.elementAt(j);
                // The cache is keyed by profile id, so a snapshot is attached only when a stored
                // profile's id equals this device id. Otherwise the three fields stay null, and
                // SelfContactSender treats the request as having no cached state.
                if (cache.containsKey(deviceId)) {

                    ProfileSnapshot snapshot = (ProfileSnapshot) cache.get(deviceId);
                    // hash, id and key hold the snapshot's hash code, last-modified time and
                    // location, the same three values SelfContactSender compares.
                    request.contactVersion = new Integer(snapshot.hash);
                    request.lastKnownTimestamp = new Long(snapshot.id);
                    request.lastKnownLocation = snapshot.key;

                }


                request.senderContact = profile;
                network.sendPacket(new Peer(deviceId), request);
            }
        } catch (IOException e) {
            // Any IOException here ends the round, so peers not yet reached get no request.
            Logger.error("ContactCollector", "Failed to broadcast on request for profile", e);
        }
    }
}
