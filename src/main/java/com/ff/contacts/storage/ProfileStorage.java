package com.ff.contacts.storage;

import com.ff.profile.Profile;

import java.io.IOException;

public interface ProfileStorage {
    /**
     * Performs quick existence probe identified by profile's identifier.
     * <p>
     * Note: to perform full (and slower) check for consistency, use {@link #load(String)}.
     *
     * @param id
     *            identifier of the profile, returned by {@link Profile#getProfileId()}
     * @return <code>true</code> if data exists, <code>false</code> otherwise
     */
    public boolean contains(String id);

    /**
     * In ContactStorage this is listIdsFor(null), i.e. every stored profile id.
     */
    public String[] listAllIds() throws IOException;

    /**
     * Stores the profile under its profile id, replacing any earlier data stored with that id.
     */
    public void save(Profile profile) throws IOException;

    /**
     * In ContactStorage this lists distinct device ids, which may include null for profiles
     * without a peer.
     */
    public String[] listIds() throws IOException;

    /**
     * In ContactStorage, a null deviceId returns all profile ids.
     */
    public String[] listIdsFor(String deviceId) throws IOException;

    /**
     * Loads profile identified by given id.
     *
     * @param id
     *            Profile id
     * @return loaded profile copy
     * @throws IOException
     */
    public Profile load(String id) throws IOException;

    /**
     * Updates a profile if it exists and overwrites it, creates new otherwise.
     *
     * @param profile
     *            profile to update
     * @throws IOException
     */
    public void update(Profile profile) throws IOException;

    /**
     * Deletes contact by given contact ID.
     *
     * @param id
     *            contact ID
     */
    public void delete(String id) throws IOException;
}
