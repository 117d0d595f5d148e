package com.ff.profile;

/**
 * Defines the profile field names used as keys in Profile's JSON and in visibility settings.
 */
public final class ProfileFieldNames {

    /**
     * Returns a new array on each call, always in this order with type last. Profile.hashCode and
     * Visibility.hashCode use each name's index, so inserting or moving a name changes both
     * hashes.
     */
    public static String[] getFieldNames() {
        return new String[] { ProfileFieldNames.T_NICK, ProfileFieldNames.T_FIRST_NAME,
                ProfileFieldNames.T_LAST_NAME, ProfileFieldNames.T_GENDER, ProfileFieldNames.T_BIRTHDAY,
                ProfileFieldNames.T_ABOUT_ME, ProfileFieldNames.T_STATUS, ProfileFieldNames.T_MOBILE,
                ProfileFieldNames.T_EMAIL, ProfileFieldNames.T_FACEBOOK, ProfileFieldNames.T_FACEBOOK_DESCRIPTION,
                ProfileFieldNames.T_WEBSITE, ProfileFieldNames.T_CITY, ProfileFieldNames.T_COUNTRY,

                ProfileFieldNames.T_TYPE };
    }

    /**
     * Profile's first (given) name
     */
    static final String T_FIRST_NAME = "firstName";

    /**
     * Profile's last (family) name
     */
    static final String T_LAST_NAME = "lastName";

    /**
     * Profile's E-Mail address
     */
    static final String T_EMAIL = "email";

    /**
     * Mobile phone number
     */
    static final String T_MOBILE = "mobile";

    /**
     * Profile type, such as "User" or "Business"
     */
    static final String T_TYPE = "type";

    /**
     * Profile's about me description
     */
    static final String T_ABOUT_ME = "aboutMe";

    /**
     * Key of the nickname, index 0 in getFieldNames.
     */
    static final String T_NICK = "nick";

    static final String T_WEBSITE = "website";

    static final String T_GENDER = "gender";

    /**
     * Key of the birthday, stored as text formatted by the date checker and parsed back in
     * getBirthday.
     */
    static final String T_BIRTHDAY = "birthday";

    static final String T_CITY = "city";

    static final String T_COUNTRY = "country";

    static final String T_STATUS = "status";

    static final String T_FACEBOOK = "facebook";

    static final String T_FACEBOOK_DESCRIPTION = "facebookDescription";
}
