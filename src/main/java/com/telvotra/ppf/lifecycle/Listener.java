/*
 * Marker interface with no methods, so implementing it adds only the type.
 */
package com.telvotra.ppf.lifecycle;

public interface Listener {

}
