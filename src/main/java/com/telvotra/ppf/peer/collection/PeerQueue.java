/*
 * LinkedList subtype that adds no members of its own.
 */
package com.telvotra.ppf.peer.collection;

import java.util.LinkedList;

public final class PeerQueue extends LinkedList {
}
