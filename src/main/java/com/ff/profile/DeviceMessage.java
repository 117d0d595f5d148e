/*
 * Pairs a device id with a profile message. Both are checked for null when it is built, and both
 * are fixed afterwards.
 */
package com.ff.profile;

import com.common.util.ErrorReporter;

public final class DeviceMessage {
    public final String deviceId;
    public final ProfileMessage message;

    public DeviceMessage(String deviceId, ProfileMessage message) {
        ErrorReporter.checkNotNull(deviceId, "Device id");
        ErrorReporter.checkNotNull(message, "Text message");
        this.deviceId = deviceId;
        this.message = message;
    }
}
