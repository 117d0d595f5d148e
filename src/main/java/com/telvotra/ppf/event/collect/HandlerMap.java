/*
 * Raw HashMap subclass adding nothing; callers cast the values they read.
 */
package com.telvotra.ppf.event.collect;

import java.util.HashMap;

public final class HandlerMap extends HashMap
{

}
