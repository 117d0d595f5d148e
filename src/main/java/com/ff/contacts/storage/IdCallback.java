/*
 * Adapts a Callback to a listener by reporting the deletion of the profile id it was created with.
 */
package com.ff.contacts.storage;

import com.common.util.Callback;

final class IdCallback implements Callback {
    private String id;
    private ObservableContactStorage owner;

    IdCallback(ObservableContactStorage owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    /**
     * The element must be a ProfileListener; anything else fails the cast with a
     * ClassCastException.
     */
    @Override
    final public void call(Object element) {
        ((ProfileListener) element).onDeleted(id);
    }
}
