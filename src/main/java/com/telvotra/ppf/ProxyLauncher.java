package com.telvotra.ppf;

import android.content.Context;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceRegistry;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.storage.LogContext;

/**
 * Starts the framework: the event dispatcher, its services in ServiceRegistry order, and the
 * dispatcher's loop on its own thread.
 */
public final class ProxyLauncher {

	/**
	 * Returns once all services have started. Does nothing while the framework runs.
	 * @throws IllegalStateException when a service fails to start
	 */
	public static synchronized void start(Context context) {
		final ProxyState state = ProxyState.getInstance();
		if (state.isRunning()) {
			return;
		}
		if (LogContext.getContext() == null) {
			LogContext.setContext(context);
		}
		final Dispatcher dispatcher = new Dispatcher(state);
		ServiceRegistry.init(dispatcher);
		// Requests every registered service from its provider, then starts them one by one.
		ServiceRegistry.shutdownAll();
		dispatcher.dispatch(new Event(new EventId(ServiceEvent.START, ServiceType.SERVICE_MANAGER),
				ServiceType.SYSTEM, 0));
		Thread loop = new NamedThread(new Runnable() {
			@Override
			public void run() {
				try {
					dispatcher.run();
				} catch (InterruptedException e) {
					AndroidLogger.getInstance().info(ServiceType.SYSTEM, "Dispatcher interrupted.");
				} finally {
					state.stop();
				}
			}
		}, "PPF dispatcher");
		state.attach(dispatcher, loop);
		loop.start();
		boolean started;
		try {
			started = state.awaitStart();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted while starting the framework.");
		}
		if (!started) {
			throw new IllegalStateException("A framework service failed to start.");
		}
	}
}
