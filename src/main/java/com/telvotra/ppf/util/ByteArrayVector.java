/*
 * Raw Vector whose getBytes casts the element at an index to byte[], throwing ClassCastException
 * if another type is stored there.
 */
package com.telvotra.ppf.util;

import java.util.Vector;

public final class ByteArrayVector extends Vector {

    public ByteArrayVector() {
        super();
    }

    public final byte[] getBytes(int i) {
        return (byte[]) get(i);
    }

}
