package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

/**
 * Remove timer event.
 */
public final class RemoveTimerEvent extends Event {
    private final int timerId;
    
    /**
     * Default constructor.
     * @param tid timer identifier
     * @param issuer service issuing this event
     * @param sid session identifier
     */
    public RemoveTimerEvent(final int tid,final ServiceType issuer, final int sid) {
            // Addressed to TIMEOUT. The handler uses the issuer as the receiver to match, so the
            // issuer must be the service that added the timer.
            super(new EventId(TimerEventType.removeTimers,
                        ServiceType.TIMEOUT),issuer,
                    sid,ServiceType.TIMEOUT);
            this.timerId = tid;
    }
    
    /**
     * Get timer identifier.
     * @return timer identifier
     */
    public final int getTimerId() {
        return timerId;
    }
}
