/*
 * Raw HashMap subclass; ServiceContainer keeps its children here, keyed by ServiceType.
 */
package com.telvotra.ppf.event.collect;

import java.util.HashMap;

public final class ServiceMap extends HashMap
{

}
