/*
 * Checks LicenseStore on a file source in a fresh temporary folder: bytes written under a name
 * read back until the name is deleted, and StoredFile entries survive into a second StoredFile
 * opened on the same name and store.
 */
package com.core.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.core.storage.file.StoredFile;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedFileReadsBackAndIsGoneAfterDelete() throws IOException {
        LicenseStore store = new LicenseStore(new FileStorageSource(folder.getRoot()));
        store.write("config.bin", new byte[] {1, 2, 3});
        assertTrue(store.contains("config.bin"));
        assertArrayEquals(new byte[] {1, 2, 3}, store.read("config.bin"));

        store.delete("config.bin");
        assertFalse(store.contains("config.bin"));
        try {
            // A deleted name must throw FileNotFoundException rather than return empty data.
            store.read("config.bin");
            throw new AssertionError("deleted file read");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void keysStoreKeepsEntriesAcrossInstances() throws IOException {
        LicenseStore store = new LicenseStore(new FileStorageSource(folder.getRoot()));
        // Key-value entries kept in the store under one file name.
        StoredFile keys = new StoredFile("self_contact_list.v2", store);
        keys.put("p1", "{\"profileId\":\"p1\"}");
        keys.put("p2", "x");
        keys.remove("p2");

        // A new instance on the same name must see what the first one wrote.
        StoredFile reopened = new StoredFile("self_contact_list.v2", store);
        // Of the two puts, only p1 remains after p2 is removed.
        assertEquals(1, reopened.list().length);
        assertEquals("{\"profileId\":\"p1\"}", reopened.get("p1"));
        assertNull(reopened.get("p2"));
    }
}
