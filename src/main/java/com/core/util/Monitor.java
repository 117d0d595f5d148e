package com.core.util;

/**
 * A lock object to synchronize on.
 */
public final class Monitor {
}
