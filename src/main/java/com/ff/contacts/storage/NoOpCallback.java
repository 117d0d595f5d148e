/*
 * Implements Callback with a call that ignores its element and does nothing, whatever element it
 * receives.
 */
package com.ff.contacts.storage;

import com.common.util.Callback;

final class NoOpCallback implements Callback {
    private String id;
    private ObservableContactStorage owner;

    NoOpCallback(ObservableContactStorage owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    final public void call(Object element) {
        return;
    }
}
