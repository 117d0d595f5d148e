/*
 * Defines the event kinds of the APP side as a closed set of constants: incoming kinds for an MCF
 * message, DIAC progress and four responses, and outgoing kinds for four requests. Each constant
 * is made once at class load through the private constructor, so no other instances can appear.
 */
package com.telvotra.ppf.app.events;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

public final class AppEventType  extends IdentifiedType implements EventKind {
    // event types - message received...
    /** Message received from MCF. */
    public static final AppEventType inMcf =
            new AppEventType("APP  in event: MCF message.");
    private static AppEventType inDiacInfo =
            new AppEventType("APP  in event: DIAC info progress.");

    private static AppEventType inContentListResponse =
            new AppEventType("APP  in event: response for getting content list.");
    private static AppEventType inPreviewResponse =
            new AppEventType("APP  in event: response for getting exchange unit preview.");
    private static AppEventType inInstallResponse =
            new AppEventType("APP  in event: response for installing exchange unit.");
    private static AppEventType inCancelResponse =
            new AppEventType("APP  in event: response for canceling operation.");

    // event types - message send...
    private static AppEventType outContentListRequest =
            new AppEventType("APP  out event: request for getting content list.");
    private static AppEventType outPreviewRequest =
            new AppEventType("APP  out event: request for getting exchange unit preview.");
    private static AppEventType outInstallRequest =
            new AppEventType("APP  out event: request for installing exchange unit.");
    private static AppEventType outCancelRequest =
            new AppEventType("APP  out event: request for canceling operation.");

    private AppEventType(String name) {
        // The first argument and the byte are the same for every constant here, so the descriptive
        // name is the only value passed to IdentifiedType that differs between them.
        super(851968, name, (byte) 0);
    }
}
