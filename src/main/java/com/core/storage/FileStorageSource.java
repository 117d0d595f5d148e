/*
 * Resolves names to files in one directory, creating it and any parents when first needed;
 * LicenseStorage passes the app's files directory here.
 */
package com.core.storage;

import java.io.File;
import java.io.IOException;

/**
 * Files in a given directory, which is made when first needed.
 */
public final class FileStorageSource implements StorageSource {

    private final File directory;

    public FileStorageSource(File directory) {
        this.directory = directory;
    }

    @Override
    public File getFile(String name) throws IOException {
        if (directory == null) {
            throw new IOException("No storage directory");
        }
        // If the path exists as a plain file, or cannot be made, mkdirs returns false and an
        // IOException is thrown.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        return new File(directory, name);
    }
}
