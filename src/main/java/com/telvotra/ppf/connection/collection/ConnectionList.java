/*
 * A raw Vector subtype with no added members, so its elements are untyped Objects.
 */
package com.telvotra.ppf.connection.collection;

import java.util.Vector;

public final class ConnectionList extends Vector {}
