/*
 * Defines a fixed set of file transfer event kinds as shared constants. Each constant is an
 * IdentifiedType instance that differs from the others only by its description text. The
 * constructor is private, so no other class can add kinds. The input kinds and the authorization
 * and GET/PUT outcome kinds are public, while the remaining output kinds are private and can be
 * reached only inside this class.
 */
package com.telvotra.ppf.filetransfer;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * Implements EventKind, so every constant can be passed wherever an EventKind is expected.
 */
public final class FileTransferEvent extends IdentifiedType implements EventKind {

    // Incoming events.
    public static final FileTransferEvent transferRequestToRemote           = new FileTransferEvent("FTSERV input event: File Transfer request to remote device.");
    /**
     * Each public constant is created once, when the class initialises, and the same instance is
     * then shared by every user of that field.
     */
    public static final FileTransferEvent transferRequestFromRemote         = new FileTransferEvent("FTSERV input event: File Transfer request from remote device.");
    public static final FileTransferEvent transferInfoFromLocal             = new FileTransferEvent("FTSERV input event: File Transfer Info from local application." );
    public static final FileTransferEvent transferInfoFromRemote            = new FileTransferEvent("FTSERV input event: File Transfer Info from remote device.");
    public static final FileTransferEvent transferAnswerFromRemote          = new FileTransferEvent("FTSERV input event: File Transfer Answer from remote application.");
    public static final FileTransferEvent transferAnswerFromLocal           = new FileTransferEvent("FTSERV input event: File Transfer Answer from local application.");
    public static final FileTransferEvent stopTransferForApp                = new FileTransferEvent("FTSERV input event: Stop file transfer for app.");
    
    
    // Output events.
    private static FileTransferEvent transferRequestToRemoteApp       = new FileTransferEvent("FTSERV output event: File transfer requet event to remote app.");
    /**
     * These output kinds are private and not final, so only code inside this class can read or
     * reassign them.
     */
    private static FileTransferEvent transferRequestToLocalApp        = new FileTransferEvent("FTSERV output event: File transfer requet event to local app.");
    private static FileTransferEvent transferAnswerToRemotePeer   = new FileTransferEvent("FTSERV output event: File transfer answer to remote peer.");
    private static FileTransferEvent transferAnswerToLocalPeer    = new FileTransferEvent("FTSERV output event: File transfer answer to local peer.");
    private static FileTransferEvent transferFailure                  = new FileTransferEvent("FTSERV output event: File transfer error.");
    private static FileTransferEvent transferInfoToRemoteApp          = new FileTransferEvent("FTSERV output event: File transfer info to remote application.");
    private static FileTransferEvent transferInfoToLocalApp           = new FileTransferEvent("FTSERV output event: File transfer info to local application.");

    /**
     * Carries the same description as transferFailure, so the two are separate objects that their
     * text alone cannot tell apart.
     */
    private static FileTransferEvent transferFailureAlt      = new FileTransferEvent("FTSERV output event: File transfer error.");
    private static FileTransferEvent transfersStopped                = new FileTransferEvent("FTSERV output event: File transfers stopped.");
    
    /**
     * Outcome kinds for authorization and for GET and PUT operations. Unlike the private output
     * kinds above, these are public and final.
     */
    public static final FileTransferEvent authorizationError        = new FileTransferEvent("FTSERV output event: authorization error.");
    public static final FileTransferEvent amazonError               = new FileTransferEvent("FTSERV output event: amazon error.");
    public static final FileTransferEvent putAuthorized             = new FileTransferEvent("FTSERV output event: PUT authorized.");
    public static final FileTransferEvent getAuthorized             = new FileTransferEvent("FTSERV output event: GET authorized.");
    public static final FileTransferEvent getCompleted              = new FileTransferEvent("FTSERV output event: GET operation completed.");

    /**
     * Private, so the constants above are the only instances. Every one passes the same numeric
     * argument and a zero byte to IdentifiedType, which leaves the description as the only
     * per-instance difference.
     */
    private FileTransferEvent( final String description) {
        super(458752, description, (byte) 0);
    }

}
