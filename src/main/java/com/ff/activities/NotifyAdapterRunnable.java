/*
 * Sets the owning activity's status first and then notifies its adapter, so the rows rebuilt by
 * that refresh see the new status value.
 */
package com.ff.activities;

final class NotifyAdapterRunnable implements Runnable {
    private ProfileTabProgressListener owner;
    private int value;

    NotifyAdapterRunnable(ProfileTabProgressListener owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.activity.status = this.value;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
