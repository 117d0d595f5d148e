/*
 * Builds two alert dialogs up front: one for a failed location fix and one for network trouble.
 * They are shown or dismissed as network state values arrive through onValue. Showing is deferred
 * by posting a DialogShower to the dialog service's handler, while dismissal happens directly in
 * onValue. The button listeners keep a reference to this object to reach the activity and the
 * ConnectivityListener's gates and daemon.
 */
package com.ff.daemon;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.net.ConnectivityChecker;
import com.ff.utils.ValueListener;

public final class LocationNetworkDialogs implements ValueListener {

    /**
     * These fields are package-private so that DialogShower and the button listeners can read
     * them.
     */
    final ConnectivityListener dialogService;
    final Activity activity;
    final AlertDialog locationDialog;
    final AlertDialog networkDialog;

    public LocationNetworkDialogs(ConnectivityListener dialogService, Activity activity) {
        this.dialogService = dialogService;
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Location problem");
        builder.setMessage("Sorry, but application failed to determine your location.\n\nWithout location information we are not able to find people around.\n\nApplication will automaticaly re-detect your location after a few seconds.");
        AlertDialog returnvalue = builder.create();
        returnvalue.setButton("Nevermind", new LocationNevermindListener(this));
        returnvalue.setButton2("Go to settings", new LocationSettingsListener(this));
        returnvalue.setButton3("Re-detect", new RedetectListener(this));
        this.locationDialog = returnvalue;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
        // The network dialog's title, text and buttons are fixed by this single check at
        // construction and are not rebuilt when connectivity changes later.
        boolean haveNetwork = new ConnectivityChecker(this.activity).isNetworkAvailable();
        if (haveNetwork) {
            builder2.setTitle("Network problems");
            builder2.setMessage("Sorry, but unexpected network problems have occurred.\n\nApplication will automatically reconnect after a few seconds.");
        }
        else {
            builder2.setTitle("Network is unavailable");
            builder2.setMessage("Network is unavailable.\n\nPlease turn on Wi-Fi, Mobile Network or other Internet sources.\n\nApplication will automatically reconnect when the Internet is available.");
        }

        AlertDialog cancelDialog = builder2.create();
        cancelDialog.setButton("Nevermind", new NetworkNevermindListener(this));
        // the settings button is offered only while the network is unavailable
        if (!(haveNetwork)) {
            cancelDialog.setButton2("Go to settings", new NetworkSettingsListener(this, cancelDialog));
        }

        // With a network present the buttons are Nevermind and Reconnect; without one they are
        // Nevermind and Go to settings.
        if (haveNetwork) {
            cancelDialog.setButton3("Reconnect", new ReconnectListener(this));
        }

        this.networkDialog = cancelDialog;
    }

    /**
     * Uses cancel, so any cancel listener on a dialog fires. A dialog that is not showing is left
     * alone.
     */
    public final void dismissDialogs() {
        if (this.locationDialog.isShowing()) {
            this.locationDialog.cancel();
        }
        if (this.networkDialog.isShowing()) {
            this.networkDialog.cancel();
        }
    }

    @Override
    public final void onValue(int networkState) {
        synchronized (this) {
            if (networkState != 3) {
                if (!(ConnectivityListener.isConnectedState(networkState))) {
                    this.dismissDialogs();
                }
            } else {
                NetworkState state = this.dialogService.daemon.getState();
                boolean showLocationDialog = state.connection == ConnectionStatus.BROKEN_LOCATION;
                boolean showNetworkDialog = state.connection == ConnectionStatus.BROKEN_NETWORK;
                // Showing is deferred to the handler. DialogShower rechecks isShowing and the
                // gates when it actually runs.
                this.dialogService.handler.post(new DialogShower(this,
                        showLocationDialog, showNetworkDialog));
            }
        }
    }
}
