package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Listener wrapper for remove timer handler.
 */
final class RemoveTimerListener implements EventHandler {

    private TimeoutService handler;

    /**
     * Default constructor.
     * @param handler timeout service
     */
    RemoveTimerListener(final TimeoutService handler) {
        this.handler = handler;
    }

    /**
     * Handle remove timer event. Calls handler's method.
     * @param event event to be handled
     * @return true on success, false otherwise
     */
    @Override
    public final boolean handle(final Event event) {
        // state is read on every call and must still be a TimerEventHandler. Any other state type
        // throws ClassCastException here.
        return ((TimerEventHandler)handler.state).onRemoveTimer(event);
    }
}
