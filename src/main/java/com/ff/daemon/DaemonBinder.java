/*
 * Binder handed to clients of DaemonService; holds the service that created it.
 */
package com.ff.daemon;

import android.os.Binder;

/**
 * Binder for {@link DaemonService}.
 */
public final class DaemonBinder extends Binder {

    private DaemonService service;

    public DaemonBinder( final DaemonService service )
    {
        this.service = service;
    }
}
