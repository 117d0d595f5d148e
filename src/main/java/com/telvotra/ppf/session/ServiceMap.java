/*
 * Declares a final class holding one private HashMap and no methods.
 */
package com.telvotra.ppf.session;

import java.util.HashMap;

public final class ServiceMap {
    private HashMap map = new HashMap();
}
