package com.telvotra.ppf.collections;

import java.util.HashMap;

/**
 * This is an untyped property map.
 */
public final class PropertyMap
   extends HashMap
{

}
