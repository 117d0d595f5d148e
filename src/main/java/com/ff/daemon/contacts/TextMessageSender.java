/*
 * Worker thread that takes DeviceMessage items from a queue and sends each as a TextMessagePacket
 * to a Peer built from its device id. take blocks until an item arrives. The stop request is
 * checked only before each take, so a thread waiting on an empty queue ends only through
 * interruption, which exits run silently.
 */
package com.ff.daemon.contacts;

import com.framework.concurrent.MessageQueue;
import com.core.concurrent.SlaveThread;
import com.a.log.Logger;
import com.common.util.ErrorReporter;
import com.ff.daemon.NetworkService;
import com.ff.daemon.packet.TextMessagePacket;
import com.ff.profile.DeviceMessage;
import com.ff.proximity.Peer;

public final class TextMessageSender extends SlaveThread {

    private final MessageQueue queue;
    private final NetworkService network;

    public TextMessageSender(NetworkService network, MessageQueue queue) {
        super("TextMessageSender");
        ErrorReporter.checkNotNull(network, "Network service");
        ErrorReporter.checkNotNull(queue, "Unsent messages queue");
        this.queue = queue;
        this.network = network;
    }

    @Override
    public final void run() {
        try {
            do {
                if (isStopRequested()) {
                    break;
                }

                DeviceMessage message = (DeviceMessage) queue.take();

                network.sendPacket(new Peer(message.deviceId), new TextMessagePacket(message.message));

                // By the time this is logged, the packet has already been handed to the network
                // service.
                Logger.info("TextMessageSender", "Text message for " + message.deviceId + " placed into queue for sending");
            } while (true);
        } catch (InterruptedException interruptedexception) { // Interrupted, no logging needed
        }
    }
}
