package com.telvotra.ppf.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks a map. Subclasses choose what is walked by assigning iterator (keys or values).
 */
public abstract class MapIterator {

    protected Iterator iterator;

    protected MapIterator(Map m) {
        iterator = m.entrySet().iterator();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        return iterator.next();
    }
}
