package com.common.util;

/**
 * Called with each element, for instance each listener of a registry.
 */
public interface Callback {

    void call(Object element);
}
