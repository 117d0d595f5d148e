/*
 * Matcher for ContactCollector's offline sweep. The second argument must be a Peer; its device id
 * is compared with the first argument by equals.
 */
package com.ff.daemon.contacts;

import com.common.util.Matcher;
import com.ff.proximity.Peer;

final class DeviceIdMatcher implements Matcher {

    private ContactCollector collector;

    DeviceIdMatcher(ContactCollector collector) {
        this.collector = collector;
    }

    @Override
    public final boolean matches(Object deviceId, Object peer) {
        return ((Peer) peer).getDeviceId().equals(deviceId);
    }
}
