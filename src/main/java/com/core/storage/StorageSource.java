package com.core.storage;

import java.io.File;
import java.io.IOException;

/**
 * Where a LicenseStore keeps its files: maps a file name to a file.
 */
public interface StorageSource {

    /**
     * @param name plain file name, without directories
     * @return the file of that name
     * @throws IOException if the place cannot be reached
     */
    File getFile(String name) throws IOException;
}
