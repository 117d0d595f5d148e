/*
 * Empties a ContactsOverlay on the UI thread. Both item collections are cleared under the items
 * lock and focus is reset. Then populate sees zero items and the map view is redrawn.
 */
package com.ff.activities;

final class OverlayReloadTask implements Runnable {

    private ContactsOverlay overlay;

    OverlayReloadTask(ContactsOverlay o) {
        this.overlay = o;
    }

    @Override
    public void run() {
        synchronized (overlay.items) {
            overlay.items.clear();
            overlay.itemsByKey.clear();
            overlay.resetFocus();
            overlay.repopulate();
            overlay.mapActivity.mapView.invalidate();
        }
    }
}
