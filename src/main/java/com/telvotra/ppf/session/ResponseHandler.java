/*
 * Delivers a response to a thread blocked in ProtocolSession.sendRequest by storing it in the
 * shared ValueHolder and notifying on it.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class ResponseHandler implements PacketListener {
    private ProtocolSession session;
    private final ValueHolder holder;
    private final String prefix;

    ResponseHandler(ProtocolSession s, ValueHolder response, String errorDescription) {
        session = s;
        holder = response;
        prefix = errorDescription;
    }

    @Override
    public final void onPacket(AppPacket packet) {
        // Packets that are not ResponseAppPackets are ignored and wake nobody.
        if (packet instanceof ResponseAppPacket) {
            // sendRequest holds this monitor from registration until it waits, so the value cannot
            // be stored until the requester is waiting.
            synchronized (holder) {
                holder.setValue((ResponseAppPacket) packet);
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, prefix + ((ResponseAppPacket) packet).getRequestId());

                holder.notify();
            }
        }
    }
}
