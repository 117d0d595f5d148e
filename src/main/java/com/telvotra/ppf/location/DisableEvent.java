package com.telvotra.ppf.location;

import com.telvotra.ppf.event.Event;

/**
 * Informs the location service to stop transfering location data.
 */
public final class DisableEvent extends Event {}
