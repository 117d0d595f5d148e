/*
 * Raw Vector subclass adding nothing, so it keeps Vector's synchronized methods.
 */
package com.telvotra.ppf.event.collect;

import java.util.Vector;

public final class ObjectVector extends Vector
{

}
