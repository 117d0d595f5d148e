package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.State;

/**
 * Event handlers.
 */
public final class TimerEventHandler extends State {
	private TimeoutService tmrService;
        
	/**
	 * Default constructor.
	 * @param tmrService timer service
	 */
	public TimerEventHandler(Service2 tmrService) {
            super(tmrService);
            this.tmrService = (TimeoutService)tmrService;
	}
	
	/**
	 * On add new timer.
	 * @param event event to be handled
	 * @return true on success, false otherwise
	 */
	public boolean onAddTimer(final Event event) {
            // Registered only for addTimer events; any other event type fails this cast. The
            // issuer becomes the receiver of the timeouts.
            AddTimerEvent ate = (AddTimerEvent)event;
            return tmrService.addTimer(ate.getIssuer(),ate.getPeriodMillis(),
                        ate.isSingle(),ate.getTimerId(),ate.getPayload(),
                        ate.getSessionId());
	}
	
	/**
	 * On remove timer.
	 * @param event event to be handled
	 * @return true on success, false otherwise
	 */
	public boolean onRemoveTimer(final Event event) {
            RemoveTimerEvent rmte = (RemoveTimerEvent)event;
            // The issuer is matched as the timer's receiver, so only timers added by that same
            // issuer are removed.
            return tmrService.removeTimer(rmte.getTimerId(), rmte.getIssuer());
	}
}
