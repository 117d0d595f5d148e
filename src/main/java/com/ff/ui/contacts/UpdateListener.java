package com.ff.ui.contacts;

/**
 * Called on the thread that changed the cache, often the worker, while ContactUpdater holds its
 * lock.
 */
public interface UpdateListener
{
    /**
     * The ContactUpdater has been updated; the current contacts can be read using snapshot().
     */
    void onChanged();
}
