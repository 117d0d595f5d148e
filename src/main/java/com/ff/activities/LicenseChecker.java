/*
 * Records and checks licence acceptance as the presence of the "eulaAcceptMark" key in a
 * LicenseStore backed by the activity's LicenseStorage.
 */
package com.ff.activities;

import com.core.storage.LicenseStorage;
import com.core.storage.LicenseStore;

import java.io.IOException;

final class LicenseChecker {
    private CheckLicenseActivity activity;
    private final LicenseStore	licenseStore;

    public LicenseChecker(CheckLicenseActivity activity_) {
        activity = activity_;
        licenseStore = new LicenseStore(new LicenseStorage(activity));
    }

    public final boolean isEulaAccepted() throws IOException {
        boolean res = false;
        try {
            // Only the key's presence matters. A read failure is swallowed and reported as not
            // accepted, so the declared IOException never leaves this method.
            res = licenseStore.contains("eulaAcceptMark");
        } catch (IOException e) {
            // do nothing here...
        }

        return res;
    }

    public final void acceptEula() {
        try {
            // isEulaAccepted does not read the one-byte value. A failed write is ignored, leaving
            // the mark absent.
            licenseStore.write("eulaAcceptMark", new byte[] { 0x00 });
        } catch (IOException e) {
            // do nothing here...
        }
    }
}
