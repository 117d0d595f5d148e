/*
 * Helpers for profile data. One works out an age from a birth date; the other checks a profile and
 * throws with a localized message at the first rule it breaks.
 */
package com.ff.activities;

import android.content.Context;

import com.common.util.FacebookPermissionChecker;
import com.zentarel.R;
import com.ff.activities.widgets.EmailValidator;
import com.ff.profile.Profile;
import com.ff.profile.Visibility;

import java.util.Calendar;
import java.util.Date;

public final class ContactUtils
{

    /**
     * Static calendars shared by every getAge call instead of new ones each time.
     */
    private static final Calendar currentCalendar = Calendar.getInstance();
    private static final Calendar dateCalendar = Calendar.getInstance();

    public ContactUtils()
    {
    }

    /**
     * Takes the year difference minus one, then adds one back once today's day of year has reached
     * the birth day of year. Someone born on day 200 twenty years ago gets 19 on day 150 and 20
     * from day 200.
     */
    public static int getAge(Date date)
    {
        dateCalendar.setTime(date);
        currentCalendar.setTime(new Date());
        int i = -1 + (-dateCalendar.get(1) + currentCalendar.get(1));
        return currentCalendar.get(6) >= dateCalendar.get(6) ? i + 1 : i;
    }

    /**
     * As a side effect, a missing Visibility is filled with a new default. An empty email passes,
     * while a non-empty one must satisfy EmailValidator. The method never returns false, since
     * every failure is thrown.
     */
    public static boolean validateContact(Context context, Profile profile)
    {
        if(profile == null)
            throw new IllegalStateException("Contact is null");
        if(profile.getVisibility() == null)
            profile.setVisibility(new Visibility());
        if(FacebookPermissionChecker.isEmpty(profile.getNick()))
            throw new IllegalStateException(context.getString(R.string.contact_validation_error_nick));
        if(profile.getType() == 0)
            throw new IllegalStateException(context.getString(R.string.contact_validation_error_type));
        if(profile.hashCode() == -1)
            throw new IllegalStateException(context.getString(R.string.contact_validation_error_version));
        if(!FacebookPermissionChecker.isEmpty(profile.getEmail()) && !EmailValidator.isValid(profile.getEmail()))
            throw new IllegalStateException(context.getString(R.string.contact_validation_error_email));
        else
            return true;
    }

}
