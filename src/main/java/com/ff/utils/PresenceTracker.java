/*
 * Combines a network service's state and the self-visibility setting into one int code and
 * notifies registered ValueListeners when it changes. While any listener is registered, a shared
 * RefreshListener is hooked to the service and settings and calls refresh. refresh recomputes the
 * code and broadcasts it only on change, while a newly added listener always receives the current
 * code.
 */
package com.ff.utils;

import com.ff.daemon.ConnectionStatus;
import com.ff.daemon.NetworkState;
import com.ff.daemon.NetworkService;
import com.ff.daemon.ServiceState;
import com.ff.settings.CoreSettings;

import java.util.Vector;

public final class PresenceTracker {

    private final NetworkService source;
    private final CoreSettings config;

    private final Vector listeners = new Vector();

    public PresenceTracker(NetworkService source, CoreSettings config) {
        this.source = source;
        this.config = config;
    }

    /**
     * Checks run in order, so a stopped or stopping service gives 2 whatever the connection. When
     * READY, visibility 2 gives 1, visibility 1 gives 5 and anything else gives 0. Unnamed
     * connection states give 3, like broken ones.
     */
    public static int computeState(NetworkState state, CoreSettings config) {
        int result;

        ServiceState serviceState = state.status;
        ConnectionStatus connectionStatus = state.connection;

        if (serviceState == ServiceState.STOPPED
                || serviceState == ServiceState.PENDING_STOP) {
            result = 2;
        } else if (connectionStatus == ConnectionStatus.ESTABLISHING
                || connectionStatus == ConnectionStatus.UNKNOWN) {
            result = 4;
        } else if (connectionStatus == ConnectionStatus.DETERMINING_LOCATION) {
            result = 6;
        } else if (connectionStatus == ConnectionStatus.BROKEN_NETWORK
                || connectionStatus == ConnectionStatus.BROKEN_LOCATION) {
            result = 3;
        } else if (connectionStatus == ConnectionStatus.READY) {
            int visibility = config.getSelfVisibility();
            if (visibility == 2) {
                result = 1;
            } else if (visibility == 1) {
                result = 5;
            } else {
                result = 0;
            }
        } else {
            result = 3;
        }

        return result;
    }

    /**
     * computeState never returns -1, so the first refresh always counts as a change.
     */
    private int state = -1;

    private final RefreshListener refreshListener = new RefreshListener(this);

    private final Object mutex = new Object();

    /**
     * The code is computed and stored under mutex, and listeners are then called under the
     * listeners lock. With no change, only adHocListener hears it.
     */
    final void refresh(ValueListener adHocListener) {
        int newState;
        boolean changed;
        synchronized (mutex) {
            newState = computeState(source.getState(), config);
            changed = newState != this.state;
            this.state = newState;
        }
        synchronized (listeners) {
            if (changed) {
                for (int i = 0; i < listeners.size(); i++) {
                    ValueListener listener = (ValueListener) listeners.elementAt(i);
                    listener.onValue(newState);
                }
            } else if (adHocListener != null) {
                adHocListener.onValue(newState);
            }
        }
    }

    /**
     * The hooks are added only with the first listener, and a listener added twice is notified
     * twice.
     */
    public final void addListener(ValueListener listener) {
        synchronized (listeners) {
            if (listeners.size() == 0) {
                source.addListener(refreshListener);
                config.addApplier(refreshListener);
            }
            listeners.addElement(listener);
        }
        refresh(listener);
    }

    /**
     * The hooks come off once the last listener leaves.
     */
    public final void removeListener(ValueListener listener) {
        synchronized (listeners) {
            listeners.removeElement(listener);
            if (listeners.size() == 0) {
                config.removeApplier(refreshListener);
                source.removeListener(refreshListener);
            }
        }
    }
}
