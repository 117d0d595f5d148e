package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.ServiceType;

import java.util.TimerTask;

/**
 * Timeout task.
 */
final class TimeoutTask extends TimerTask {
	private TimeoutService service;
	private final ServiceType receiver;
        private final int timerId;
        private final int eventId;
        private final Object payload;
        private final boolean single;
        
        /**
         * Default timeout task constructor.
         * @param svc timer service.
         * @param receiver timer event receiver
         * @param tid timer event identifier
         * @param object user object
         * @param single single timeout
         * @param sid session identifier
         */
	public TimeoutTask(final TimeoutService svc, final ServiceType receiver,
                final int tid, final Object object, final boolean single, final int sid) {
		super();
		this.service = svc;
		this.receiver = receiver;
		this.timerId = tid;
                // eventId holds the session id passed as sid. It is reused as the session of both
                // events sent by run.
                this.eventId = sid;
		this.payload = object;
		this.single = single;
	}
	
	/**
	 * Get timer identifier.
	 * @return timer identifier
	 */
	public final int getTimerId() {
		return timerId;
	}
	
	/**
	 * Get receiver of timer events.
	 * @return event receiver
	 */
	public final ServiceType getReceiver() {
		return receiver;
	}
	
	/**
	 * Run timer task.
	 */
	@Override
	public final void run() {
		// Runs on the java.util.Timer thread. The event is passed on through service.send and is
		// not processed here.
		service.send(new TimeoutEvent(timerId,payload,receiver,eventId));
		if(single) {
		    // A single timer asks for its own removal, keyed by timerId with its receiver as the
		    // issuer.
		    service.send(new RemoveTimerEvent(timerId,receiver,eventId));
		}
	}

}
