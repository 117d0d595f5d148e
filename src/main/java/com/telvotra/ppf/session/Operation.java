package com.telvotra.ppf.session;

import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.peer.AppId;

/**
 * A pending request: the listener that receives its reply, and a countdown decremented by the
 * timeout check.
 */
public final class Operation {
    /**
     * The operation ID.
     */
    private int opId;

    /**
     * The timeout value.
     */
    private int timeout;

    /**
     * The handler.
     */
    private PacketListener handler;

    /**
     * App ID
     */
    private AppId appId;
    /**
     * operation internal ID
     */
    private int appOpId;


    /**
     * Constructor.
     * @param id operation ID.
     * @param h handler.
     * @param t timeout.
     */
    public Operation(int id, PacketListener h, int t) {
        handler = h;
        timeout = t;
        opId = id;
    }


    /**
     * Returns the operation id.
     * @return the operation id.
     */
    public int getOpId() {
        return opId;
    }

    /**
     * Handle the operation.
     *
     * @param packet
     *            the received packet
     */
    public void handle(AppPacket packet) {
        handler.onPacket(packet);
    }

    /**
     * Returns whether this operation has timed out. Each call counts a positive timeout down by one; once it has reached zero,
     * this method returns <code>true</code>. A negative timeout never expires. Not to be called by clients.
     * @return <code>true</code> if this operation has timed out.
     */
    public boolean isTimedOut() {
        boolean result;

        if (timeout < 0) {
            result = false;
        } else if (timeout > 0) {
            timeout--;
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public String toString() {
        return "Operation [opId=" + opId + ", appId=" + appId + ", appOpId="
                + appOpId + ", handler=" + handler + ", timeout=" + timeout
                + "]";
    }
}
