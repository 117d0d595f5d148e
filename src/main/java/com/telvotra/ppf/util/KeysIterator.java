/*
 * MapIterator over a map's keys, made by replacing the inherited iterator field after super(m)
 * runs.
 */
package com.telvotra.ppf.util;

import java.util.Map;

public final class KeysIterator extends MapIterator {
    
    public KeysIterator(Map m) {
        super(m);
        iterator = m.keySet().iterator();
    } 

}
