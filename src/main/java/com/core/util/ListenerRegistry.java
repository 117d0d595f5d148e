package com.core.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Listeners by listener type, each type's in the order they were added.
 */
public final class ListenerRegistry {

    private final Hashtable byType = new Hashtable();

    public synchronized void add(Class type, Object listener) {
        Vector listeners = (Vector) byType.get(type);
        if (listeners == null) {
            listeners = new Vector();
            byType.put(type, listeners);
        }
        listeners.addElement(listener);
    }

    public synchronized void remove(Class type, Object listener) {
        Vector listeners = (Vector) byType.get(type);
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    /** A snapshot: listeners may be added or removed while it is read. */
    public synchronized Enumeration getListeners(Class type) {
        Vector listeners = (Vector) byType.get(type);
        return listeners == null ? new Vector().elements() : new Vector(listeners).elements();
    }

    public synchronized int count(Class type) {
        Vector listeners = (Vector) byType.get(type);
        return listeners == null ? 0 : listeners.size();
    }
}
