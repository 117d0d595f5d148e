/*
 * Empty interface; PeerService holds a static field of this type.
 */
package com.telvotra.ppf.peer3;

public interface ServiceListener {
}
