/*
 * Traces download progress events from the DCE_LOADER service by logging each unit's key and
 * completion code, then returns false.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.diacce.load.unit.UnitPreviewInfo;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;

final class DownloadProgressListener implements EventHandler {
    private PeerService service;
    
    DownloadProgressListener( PeerService service ) {
        this.service = service;
    }

    @Override
    public boolean handle( final Event event ) {
        // PeerService registers this handler for downloadProgressEvent, and the cast requires that
        // such events be UnitPreviewInfo instances.
        UnitPreviewInfo unitPreviewInfo = (UnitPreviewInfo) event;
        AndroidLogger.getInstance().trace(ServiceType.LISTENER, "Download progress: unitId: " + unitPreviewInfo.getKey()
                + ", complete: " + unitPreviewInfo.getCode());
        return false;
    }
}
