package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Timeout event.
 */
public final class TimeoutEvent extends Event {

    private final int timerId;
    /**
     * Holds the object given to addTimer. It is null for timers created from AddTimerEvent.
     */
    private final Object payload;

    /**
     * Timeout constructor.
     * @param tid timer identifier
     * @param object user object
     * @param receiver event receiver
     * @param sid session identifier
     */
    public TimeoutEvent(final int tid, final Object object,
            final ServiceType receiver, final int sid) {
        // Sent from TIMEOUT to the timer's receiver. The session id travels in the base Event.
        super(new EventId(TimerEventType.timeOut, ServiceType.TIMEOUT),
                ServiceType.TIMEOUT, sid, receiver);
        this.timerId = tid;
        this.payload = object;
    }

    /**
     * Get timer identifier from this timeout instance.
     * @return timer identifier
     */
    public final int getTimerId() {
        return timerId;
    }
}
