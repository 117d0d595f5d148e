package com.ff.ui.contacts;

import java.lang.ref.SoftReference;

/**
 * State goes REQUESTED, LOADING, LOADED. A LOADED entry with a null bitmap means the contact has
 * no photo.
 */
final class PhotoEntry
{
    /**
     * An entry can be in one of these states.
     */
    static final int REQUESTED = 0;

    static final int LOADING = 1;
    static final int LOADED = 2;

    /**
     * The loading state of this entry
     */
    int state;

    /**
     * Actual photo data
     */
    SoftReference bitmap;
}
