package com.ff.profile;

public final class Gender {
    private Gender() {
    }

    /**
     * Parses gender represented as stored in the profile.
     *
     * @param gender
     *            gender value
     * @return 0 - Male, 1 - Female, -1 - Unknown
     */
    public static int parseGender(String gender) {
        return "Male".equalsIgnoreCase(gender) ? 0
                : "Female".equalsIgnoreCase(gender) ? 1 : -1;
    }

    /**
     * Inverse of parseGender for 0 and 1. Any other int maps to "Unknown", which parses back to
     * -1.
     */
    public static String genderName(int gender) {
        return gender == 0 ? "Male" : gender == 1 ? "Female" : "Unknown";
    }
}
