/*
 * Map overlay item for a contact that keeps three strings of its own and passes null for the base
 * title and snippet.
 */
package com.ff.activities.widgets;

import com.ff.profile.Profile;
import com.ff.utils.SimpleNameFormatter;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * Contact overlay item
 */
public final class ContactOverlayItem extends OverlayItem {
    private String title;
    private String details;
    private String address;

    /**
     * Built from a profile: the profile id becomes title, the simple formatted name becomes
     * details, and the nick-with-age label becomes address.
     */
    public ContactOverlayItem(final GeoPoint point, final Profile contact) {
        super(point, null, null);
        title = contact.getProfileId();

        final SimpleNameFormatter nameFormatter = new SimpleNameFormatter();
        details = nameFormatter.formatName(contact);

        final ContactLabelFormatter labelFormatter = new ContactLabelFormatter();
        address = labelFormatter.formatName(contact);
    }

    public ContactOverlayItem(final GeoPoint point,
                              final String title,
                              final String details,
                              final String address) {
        super(point, null, null);
        this.title = title;
        this.details = details;
        this.address = address;
    }

    /**
     * Copies through the string constructor, reusing the stored strings instead of formatting a
     * profile again.
     */
    public ContactOverlayItem copy() {
        return new ContactOverlayItem(getPoint(), title, details, address);
    }

    /**
     * Returns address, which holds the nick-with-age label when the item was built from a profile.
     */
    public String getSnippetText() {
        return address;
    }

    public String getDetails() {
        return details;
    }

    public String getName() {
        return title;
    }
}
