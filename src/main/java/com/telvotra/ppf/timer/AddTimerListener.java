package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Listener wrapper for add timer handler.
 */
final class AddTimerListener implements EventHandler {
    private TimeoutService handler;

    /**
     * Default constructor.
     * @param handler timeout service
     */
    AddTimerListener(final TimeoutService handler) {
        this.handler = handler;
    }

    /**
     * Handle add timer event. Calls handler's method.
     * @param event event to be handled
     * @return true on success, false otherwise
     */
    @Override
    public final boolean handle(final Event event) {
        // state is read on every call and must still be a TimerEventHandler. Any other state type
        // throws ClassCastException.
        return ((TimerEventHandler)handler.state).onAddTimer(event);
    }
}
