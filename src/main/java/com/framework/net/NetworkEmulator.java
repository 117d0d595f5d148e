package com.framework.net;

import com.framework.errors.ConnectionInterruptedException;

import java.io.IOException;
import java.util.Random;

/**
 * Emulates network latency for virtual connections: each delay() waits a random 50 to 500 ms
 * once the emulated network is started.
 */
public final class NetworkEmulator {

    private final Random random = new Random();
    private volatile boolean started;

    public void start() {
        started = true;
    }

    /**
     * @throws IOException if the emulated network is not started
     * @throws ConnectionInterruptedException if the wait is interrupted
     */
    public void delay() throws IOException {
        if (!started) {
            throw new IOException("Emulated network is down");
        }
        try {
            Thread.sleep(50 + random.nextInt(451));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ConnectionInterruptedException();
        }
    }
}
