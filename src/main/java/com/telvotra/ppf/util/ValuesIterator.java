/*
 * MapIterator over a map's values, made by replacing the inherited iterator field after super(m)
 * runs.
 */
package com.telvotra.ppf.util;

import java.util.Map;

public final class ValuesIterator extends MapIterator {
    
    public ValuesIterator(Map m) {
        super(m);
        iterator = m.values().iterator();
    } 

}
