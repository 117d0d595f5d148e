/*
 * A raw HashMap subtype with no added members, so its keys and values are untyped.
 */
package com.telvotra.ppf.connection.collection;

import java.util.HashMap;

public final class LookupMap extends HashMap {}
