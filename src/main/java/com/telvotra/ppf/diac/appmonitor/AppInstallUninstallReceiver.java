package com.telvotra.ppf.diac.appmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives notification of new application installs or uninstalls
 */
public class AppInstallUninstallReceiver extends BroadcastReceiver {
    /**
     * Executed whenever a package is installed or uninstalled
     * @see BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String Data = intent.getDataString();
        // getDataString returns null for an intent without data, which throws here. Only
        // "package:" URIs go further.
        if(Data.startsWith("package:")) {
            // Skips the 8 characters of "package:", so "package:com.example.app" yields
            // "com.example.app".
            String AppPackage = Data.substring(8);
            if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            }
            else if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            }
        }
    }
}
