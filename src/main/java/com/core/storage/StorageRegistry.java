/*
 * Holds one process-wide LicenseStore behind synchronized static accessors; getStore returns null
 * until setStore is called.
 */
package com.core.storage;

/**
 * Holds the application's file store.
 */
public final class StorageRegistry {

    private static LicenseStore store;

    private StorageRegistry() {
    }

    public static synchronized void setStore(LicenseStore newStore) {
        store = newStore;
    }

    public static synchronized LicenseStore getStore() {
        return store;
    }
}
