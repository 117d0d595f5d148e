package com.core.storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A store of named byte files in one place (a StorageSource). Not a licence check: the name is
 * only the class's name.
 */
public final class LicenseStore {

    private final StorageSource source;

    public LicenseStore(StorageSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Storage source cannot be null");
        }
        this.source = source;
    }

    /**
     * Reads the whole file.
     *
     * @throws FileNotFoundException if there is no such file
     */
    public byte[] read(String name) throws IOException {
        File file = source.getFile(name);
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file's content with the given bytes.
     */
    public void write(String name, byte[] data) throws IOException {
        OutputStream out = openFile(name, false);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public boolean contains(String name) throws IOException {
        return source.getFile(name).isFile();
    }

    /**
     * Removes the file; a missing file is not an error.
     */
    public void delete(String name) throws IOException {
        File file = source.getFile(name);
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + name);
        }
    }

    /**
     * Opens the file for writing, from its end when append is set, else emptied first.
     */
    public OutputStream openFile(String name, boolean append) throws IOException {
        return new FileOutputStream(source.getFile(name), append);
    }
}
