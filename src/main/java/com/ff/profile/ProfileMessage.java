/*
 * Carries a text message from a source profile to a destination profile id.
 */
package com.ff.profile;

import com.common.util.ErrorReporter;

public final class ProfileMessage {
    public final Profile profile;
    public final String destinationId;
    public final String text;

    /**
     * All three arguments are checked for null, and the public final fields cannot be reassigned
     * afterwards.
     */
    public ProfileMessage(Profile profile, String destinationId, String text) {
        ErrorReporter.checkNotNull(profile, "Source profile");
        ErrorReporter.checkNotNull(destinationId, "Destination profile id");
        ErrorReporter.checkNotNull(text, "Message");
        this.profile = profile;
        this.destinationId = destinationId;
        this.text = text;
    }
}
