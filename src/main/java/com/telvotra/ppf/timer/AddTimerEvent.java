package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Add timer event.
 */
public final class AddTimerEvent extends Event {
    private final int timerId;
    private final Object payload;
    private final long periodMillis;
    private final boolean single;

    /**
     * Default constructor.
     * @param tid timer identifier
     * @param period timer period
     * @param issuer service issuing this event
     */
    public AddTimerEvent(final int tid,final long period,final ServiceType issuer) {
            // Session is always 0 for events built here.
            super(new EventId(TimerEventType.addTimer,ServiceType.TIMEOUT),issuer,
                    0,ServiceType.TIMEOUT);
            // Zero or negative periods are refused here. java.util.Timer also rejects a
            // non-positive period for repeating schedules.
            if(period<=0) throw new IllegalArgumentException(
                    "[AddTimerEvent::ctr] period <= 0");
            this.timerId = tid;
            // This constructor always makes a recurring timer with no payload. For example, a
            // period of 1000 gives a timeout about every second until the timer is removed.
            this.payload = null;
            this.periodMillis = period;
            this.single = false;
    }

    /**
     * Get timer identifier from the add timer event.
     * @return timer identifier
     */
    public final int getTimerId() {
        return timerId;
    }

    /**
     * Get user object/payload.
     * @return user object/payload
     */
    public final Object getPayload() {
        return payload;
    }

    /**
     * Get period in milliseconds.
     * @return period in milliseconds
     */
    public final long getPeriodMillis() {
        return periodMillis;
    }

    /**
     * Is this a single timeout?
     * @return true if single timeout
     */
    public final boolean isSingle() {
        return single;
    }
}
