package com.telvotra.ppf;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceLifecycle;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.types.StartServiceEvent;
import com.telvotra.ppf.proxy3.WorkingState;

/**
 * Life of the running framework: the dispatcher's lifecycle (told when all services have started
 * and when none is left) and the release that stops them.
 */
public final class ProxyState implements ServiceLifecycle {

	/** How long release waits for the services to stop and the loop to end. */
	private static final long STOP_WAIT_MS = 10000;

	private static final ProxyState instance = new ProxyState();

	private Dispatcher dispatcher;
	private Thread loop;
	private boolean started;
	private boolean running;

	public static ProxyState getInstance() {
		return instance;
	}

	/** Called by ProxyLauncher when it has launched the dispatcher's loop. */
	synchronized void attach(Dispatcher dispatcher, Thread loop) {
		this.dispatcher = dispatcher;
		this.loop = loop;
		started = false;
		running = true;
	}

	/** All services have started. */
	@Override
	public synchronized void start() {
		started = true;
		notifyAll();
	}

	/** The dispatcher's loop has no services left. */
	@Override
	public synchronized void stop() {
		running = false;
		notifyAll();
	}

	/**
	 * Waits until all services have started or the loop has ended.
	 * @return true when the services run
	 */
	synchronized boolean awaitStart() throws InterruptedException {
		while (running && !started) {
			wait();
		}
		return running;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	/**
	 * Unsets the application service's proxy-connected and direct-started flags, so a new client
	 * starts from a clean state.
	 */
	public synchronized void clear() {
		Service2 app = dispatcher == null ? null : dispatcher.getService(ServiceType.APPLICATION);
		if (app != null && app.getState() instanceof WorkingState) {
			WorkingState state = (WorkingState) app.getState();
			state.clearProxyConnected();
			state.clearDirectStarted();
		}
	}

	/**
	 * Stops all services in reverse order and waits until the dispatcher's loop has ended.
	 */
	public void release() {
		Thread t;
		synchronized (this) {
			if (!running) {
				return;
			}
			dispatcher.dispatch(new StartServiceEvent(ServiceType.SYSTEM));
			t = loop;
		}
		try {
			t.join(STOP_WAIT_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (t.isAlive()) {
			AndroidLogger.getInstance().error(ServiceType.SYSTEM, "Services did not stop in time.");
		}
	}
}
