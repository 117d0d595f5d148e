/*
 * Defines the three timer event kinds: adding a timer, removing timers, and the timeout sent back
 * to a receiver.
 */
package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * Timer event types.
 */
public final class TimerEventType extends IdentifiedType
		implements EventKind {
	public static final TimerEventType addTimer =
			new TimerEventType("TIMER in event: Add new timer");
        public static final TimerEventType removeTimers =
			new TimerEventType("TIMER in event: Removing existing timers");
        
	public static final TimerEventType timeOut =
			new TimerEventType("TIMER out event: Time is out");
	
        /**
         * Default constructor.
         * @param name event type name
         */
	private TimerEventType(String name) {
            // All three share the same first argument and byte, so only the name sets them apart
            // when passed to IdentifiedType.
            super(983040, name, (byte) 0);
	}
	
}
