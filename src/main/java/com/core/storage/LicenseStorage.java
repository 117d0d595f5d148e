package com.core.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The application's private files directory. The directory is looked up on each use, so the
 * source may be built before the context is attached (as in an Application constructor).
 */
public final class LicenseStorage implements StorageSource {

    private final Context context;

    public LicenseStorage(Context context) {
        this.context = context;
    }

    @Override
    public File getFile(String name) throws IOException {
        File directory = context.getFilesDir();
        if (directory == null) {
            throw new IOException("No private files directory");
        }
        return new FileStorageSource(directory).getFile(name);
    }
}
