package com.telvotra.ppf.timer;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

import java.util.Timer;
import java.util.Vector;

/**
 * Keeps its own list of scheduled tasks so timers can be found by id and receiver. Each (timerId,
 * receiver) pair appears at most once in it.
 */
public final class TimeoutService extends DispatchService {
	private final Timer timer = new Timer();
	private final Vector timers = new Vector();
	
	/**
	 * Default constructor.
	 * @param dispatcher reference to global dispatcher
	 */
	public TimeoutService(final Dispatcher dispatcher) {
            super(dispatcher,ServiceType.TIMEOUT);
            addHandler(new EventId(TimerEventType.addTimer,
                        ServiceType.TIMEOUT),new AddTimerListener(this));
            addHandler(new EventId(TimerEventType.removeTimers,
                        ServiceType.TIMEOUT),new RemoveTimerListener(this));
            // The listeners read state on each event and cast it to TimerEventHandler, so it must
            // stay of that type.
            setState(new TimerEventHandler(this));
	}
	
	/**
	 * Find timer with given parameters.
	 * @param timerId timer identifier
	 * @param receiver receiver of this timer events
	 * @return timer reference (null if doesn't exist)
	 */
	private TimeoutTask findTimer(final int timerId,final ServiceType receiver) {
            TimeoutTask ret;
            // Scans newest first. Because pairs are unique, at most one task can match.
            synchronized(timers) {
                for(int i = timers.size() - 1;i >= 0;--i) {
                    ret = (TimeoutTask)timers.elementAt(i);
                    if(ret.getTimerId()==timerId && ret.getReceiver()==receiver) {
                        return ret;
                    }
                }
            }
            return null;
	}
        
	/**
	 * Runs the base service handling, then cancels all pending timers
	 * and the timer itself.
	 */
	@Override
	public final void start() {
            super.start();
            // Locks are taken as timer, then timers, the same order used in addTimer and
            // removeTimer.
            synchronized(timer) {
                synchronized(timers) {
                    for(int i = timers.size() - 1;i >= 0;--i) {
                        ((TimeoutTask)timers.elementAt(i)).cancel();
                    }
                    timers.removeAllElements();
                }
                // A cancelled java.util.Timer accepts no further tasks, so later schedule calls
                // throw IllegalStateException.
                timer.cancel();
            }
	}
	
	/**
	 * Remove timer with given identifier.
	 * @param timerId timer identifier
	 * @param receiver receiver of this timer events
	 * @return true on success, false if timer doesn't exist
	 */
	public final boolean removeTimer(final int timerId, final ServiceType receiver) {
            AndroidLogger.getInstance().info(ServiceType.TIMEOUT,
                    "[TimeoutService::removeTimer] remove timer: id=" +
                        timerId + ", receiver=" + receiver);
            // Holding timer makes the lookup and the removal one step against a concurrent add or
            // remove.
            synchronized(timer) {
                TimeoutTask task = findTimer(timerId,receiver);
                if(task==null) {
                    return false;
		} else {
                    synchronized(timers) {
                        timers.removeElement(task);
                    }
                    // Cancel stops future runs only. A run already in progress still sends its
                    // event.
                    task.cancel();
                    return true;
                }
            }
	}
	
	/**
	 * Add new timer.
	 * @param receiver receiver of timeouts
	 * @param period time period in milliseconds
	 * @param single single timeout or recurring timer
	 * @param timerId timer id
	 * @param object user object added to the timeout event
	 * @param sessionId session identifier
	 * @return true on success, false if object with same parameters already exists
	 */
	public final boolean addTimer(final ServiceType receiver, final long period,
                final boolean single, final int timerId, final Object object, final int sessionId) {
            AndroidLogger.getInstance().info(ServiceType.TIMEOUT,
                    "[TimeoutService::addTimer] add timer: receiver="
                        + receiver + ", period=" + period + ", single="
                        + single + ", id=" + timerId + ", object=" + object);
            synchronized(timer) {
                // A duplicate id for the same receiver is refused and leaves the running timer
                // untouched.
                if(findTimer(timerId,receiver)!=null) {
                    return false;
                }
                TimeoutTask task = new TimeoutTask(this,receiver,timerId,object,single,sessionId);
                if(single) {
                    timer.schedule(task,period);
                } else {
                    // Recurring timers use fixed-delay scheduling: the first run comes after
                    // period, then each run comes period after the previous one. For example, 200
                    // ms gives runs near 200, 400 and 600 ms.
                    timer.schedule(task,period,period);
                }
                synchronized(timers) {
                    timers.addElement(task);
                }
                return true;
            }
	}
}
