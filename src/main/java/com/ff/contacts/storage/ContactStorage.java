/*
 * Stores profiles as one JSON file each in a LicenseStore, and keeps a separate key store that
 * maps each profile id to a small record holding its device id. save writes the record and the
 * file, load reads the file back through fromJson, and the listing methods read only the key
 * records. toJson and fromJson define the stored format: the contact packet, plus optional peer
 * state and visibility.
 */
package com.ff.contacts.storage;

import com.core.storage.LicenseStore;
import com.core.storage.file.StoredFile;
import com.common.io.file.LicenseReader;
import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.common.util.CollectionUtils;
import com.common.util.ErrorReporter;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.PacketCodec;
import com.ff.profile.Profile;
import com.ff.profile.Visibility;
import com.ff.proximity.Peer;

import java.io.IOException;
import java.util.Vector;

public final class ContactStorage implements ProfileStorage {
    private final LicenseStore fileStorage;
    private final StoredFile keysStore;

    public ContactStorage(LicenseStore client, String keysFilename) {
        ErrorReporter.checkNotNull(client, "File storage");
        ErrorReporter.checkNotNull(keysFilename, "Keys filename");

        fileStorage = client;
        keysStore = new StoredFile(keysFilename, client);
    }

    /**
     * Wraps the contact packet JSON with a scheme name and version; peer and privacy are added
     * only when the profile has them.
     */
    public static JsonObject toJson(Profile profile) throws ContactFormatException {
        JsonObject contact = new ContactPacket(profile).toJson();
        JsonObject peer = profile.hasPeer() ? profile.getPeer().toState() : null;
        JsonObject visibility = profile.hasVisibility() ? profile.getVisibility().toJson() : null;

        JsonObject result = new JsonObject();
        result.put("contentScheme", "contact");
        result.put("contentSchemeVersion", "1.0");
        result.put("contact", contact);
        result.putOptional("peer", peer);
        result.putOptional("privacy", visibility);

        return result;
    }

    /**
     * Reverses toJson. The packet builds the profile with the restored peer, or with null when no
     * peer state was stored, and the privacy block, if present, is then set as its visibility.
     */
    public static Profile fromJson(JsonObject json) throws ContactFormatException {
        ContactPacket packet = (ContactPacket) PacketCodec.deserialize(json.getJson("contact"));

        Peer peer = null;
        JsonObject peerJson;
        peerJson = json.getJsonOptional("peer");
        if (peerJson != null) {
            peer = new Peer();
            peer.fromState(peerJson);
        }

        JsonObject visibility = json.getJsonOptional("privacy");
        Profile result = packet.toProfile(peer);
        if (visibility != null) {
            result.setVisibility(Visibility.fromJson(visibility));
        }

        return result;
    }

    /**
     * Parses every entry of the key store. The first entry with a bad format turns into an
     * IOException, so the whole listing fails.
     */
    private ContactRecord[] loadRecords() throws IOException {
        String[] keys = keysStore.list();
        ContactRecord[] result = new ContactRecord[keys.length];

        for (int idx = 0; idx < keys.length; idx++) {
            try {
                JsonObject encodedString;
                encodedString = new JsonObject(keysStore.get(keys[idx]));
                result[idx] = ContactRecord.fromJson(encodedString);
            } catch (ContactFormatException e) {
                throw new IOException(e.getMessage());
            }
        }

        return result;
    }

    /**
     * Maps a profile id to its data file name, for example "abc" to "abc.contact".
     */
    private static String fileName(String contactId) {
        return contactId + ".contact";
    }

    @Override
    public final boolean contains(String id) {
        try {
            // Checks only that the data file exists, not the key record; a read error counts as
            // absent.
            return fileStorage.contains(fileName(id));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String[] listAllIds() throws IOException {
        return listIdsFor(null);
    }

    @Override
    public final void save(Profile profile) throws IOException {
        try {
            String source = toJson(profile).toString();
            byte[] data = source.getBytes("UTF-8");

            // The device id comes from the profile's peer and is null when there is none;
            // putOptional leaves it out of the record in that case.
            ContactRecord record = new ContactRecord(profile.getProfileId(), profile.getPeerId());
            JsonObject json = new JsonObject();
            json.put("profileId", record.profileId);
            json.putOptional("deviceId", record.deviceId);

            // The key record is written before the data file, so a failure while writing the file
            // leaves a record whose file is missing.
            keysStore.put(profile.getProfileId(), json.toString());
            fileStorage.write(fileName(profile.getProfileId()), data);
        } catch (ContactFormatException error) {
            throw new IOException(error.getMessage());
        }
    }

    @Override
    public final String[] listIds() throws IOException {
        ContactRecord[] records = loadRecords();
        Vector result = new Vector();

        for (int i = 0; i < records.length; i++) {
            // Collects distinct device ids in first-seen order; records without a device id add a
            // single null entry.
            if (!result.contains(records[i].deviceId)) result.addElement(records[i].deviceId);
        }

        return (String[]) CollectionUtils.toArray(result, new String[result.size()]);
    }

    @Override
    public final String[] listIdsFor(String deviceId) throws IOException {
        ContactRecord[] records = loadRecords();
        Vector result = new Vector();

        for (int idx = 0; idx < records.length; idx++) {
            // A null deviceId matches every record, which is how listAllIds returns all profile
            // ids.
            if (deviceId == null || deviceId.equals(records[idx].deviceId))
                result.addElement(records[idx].profileId);
        }

        return (String[]) CollectionUtils.toArray(result, new String[result.size()]);
    }

    @Override
    public final Profile load(String id) throws IOException {
        Profile result;
        try {
            result = fromJson(LicenseReader.readJson(fileName(id), fileStorage));
        } catch (ContactFormatException e) {
            throw new IOException(e.getMessage());
        }
        return result;
    }

    @Override
    public final void update(Profile profile) throws IOException {
        // Replaces the stored profile by deleting its file and key record, then saving it again.
        delete(profile.getProfileId());
        save(profile);
    }

    @Override
    public final void delete(String sourceId) throws IOException {
        fileStorage.delete(fileName(sourceId));
        keysStore.remove(sourceId);
    }
}
