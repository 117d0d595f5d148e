/*
 * Wraps a Profile for list display, giving its nick as the name and decoding its photo each time
 * it is asked for.
 */
package com.ff.activities.widgets;

import android.graphics.Bitmap;

import com.a.log.Logger;
import com.ff.profile.Profile;
import com.ff.utils.BitmapUtilities;

import java.io.IOException;

/**
 * Contact adapter wrapper
 */
public final class ContactAdapterWrapper {
    private Profile contact;
    private boolean selected = true;

    public ContactAdapterWrapper(final Profile contact) {
        this.contact = contact;
    }

    public Profile getContact() {
        return contact;
    }

    public String getName() {
        return contact.getNick();
    }

    /**
     * Decodes again on every call; a decode failure is logged and returns null, so callers must
     * handle a missing photo.
     */
    public Bitmap getPhoto() {
        Bitmap bitmap;
        try {
            bitmap = BitmapUtilities.decodeBitmapOrThrow(contact.getPhoto());
        } catch (IOException e) {
            Logger.error("ContactAdapterWrapper", e);
            bitmap = null;
        }
        return bitmap;
    }
}
