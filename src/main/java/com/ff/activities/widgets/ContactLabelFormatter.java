/*
 * Labels a profile with its nick, adding ", " and the age from ContactUtils.getAge when a birthday
 * is set; without a birthday it returns the nick alone.
 */
package com.ff.activities.widgets;

import com.ff.activities.ContactUtils;
import com.ff.profile.Profile;
import com.ff.utils.NameFormatter;

/**
 * Contact label formatter
 */
public final class ContactLabelFormatter implements NameFormatter {
    public String formatName(final Profile profile) {

        final boolean hasBirthday = profile.getBirthday() != null;

        if (hasBirthday) {
            final int age = ContactUtils.getAge(profile.getBirthday());
            return profile.getNick() + ", " + age;
        } else {
            return profile.getNick();
        }
    }
}
