/*
 * A raw Vector whose itemAt reads an element by position and casts it to PendingResponse, throwing
 * ClassCastException for any other type.
 */
package com.telvotra.ppf.connection.collection;

import com.telvotra.ppf.packet.PendingResponse;

import java.util.Vector;

public final class ItemList extends Vector {

    public final PendingResponse itemAt(final int _index) {
        return (PendingResponse) elementAt(_index);
    }
    
    
}
