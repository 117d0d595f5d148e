package com.framework.concurrent;

import java.util.Vector;

/**
 * A bounded first-in first-out queue between threads; put waits while full, take while empty.
 * Null is a valid element (callers use it as a marker).
 */
public final class MessageQueue {

    private final int capacity;
    private final Vector items = new Vector();

    public MessageQueue(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("Capacity must be positive");
        }
        this.capacity = capacity;
    }

    public synchronized void put(Object item) throws InterruptedException {
        while (items.size() >= capacity) {
            wait();
        }
        items.addElement(item);
        notifyAll();
    }

    public synchronized Object take() throws InterruptedException {
        while (items.isEmpty()) {
            wait();
        }
        Object item = items.elementAt(0);
        items.removeElementAt(0);
        notifyAll();
        return item;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.removeAllElements();
        notifyAll();
    }
}
