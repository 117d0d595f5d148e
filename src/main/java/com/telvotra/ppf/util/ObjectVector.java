/*
 * Final raw Vector subclass that adds nothing beyond an explicit no-argument constructor.
 */
package com.telvotra.ppf.util;

import java.util.Vector;

public final class ObjectVector extends Vector {

    public ObjectVector() {
        super();
    }
    
}
