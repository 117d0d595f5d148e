/*
 * HashMap that queues keys and removes them together later, so keys can be marked while the map is
 * being iterated without changing its structure mid-loop.
 */
package com.telvotra.ppf.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class RemovableMap extends HashMap {

    /**
     * Created on the first mark and dropped after each removeMarked, so it is null whenever
     * nothing is queued and removeMarked then does nothing.
     */
    private Vector marked = null;
    
    public RemovableMap() {
        super();
    }

    public final void markForRemoval(Object key) {
        if (marked == null) {
            marked = new Vector();
        }
        marked.add(key);
    }

    public final void removeMarked() {
        if (marked != null) {
            Iterator entries = marked.iterator();
            while (entries.hasNext()) {
                remove(entries.next());
            }
            marked.clear();
            marked = null;
        }
    }
}
