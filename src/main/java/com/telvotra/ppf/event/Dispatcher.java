package com.telvotra.ppf.event;

import com.telvotra.ppf.event.collect.ServiceList;
import com.telvotra.ppf.lifecycle.Listener;

/**
 * Диспетчер событий: держит очередь событий, подписки и контейнер сервисов
 * и раздаёт события из очереди сервисам.
 */
public final class Dispatcher {
	
	private static Listener instance = null;
	
	private EventQueue queue;

	private SubscriptionManager subscriptions;

	private final ServiceLifecycle shutdownLifecycle;

	//Контейнер всех сервисов.
	private final ServiceContainer services;

	public Dispatcher(ServiceLifecycle lifecycle) {
		shutdownLifecycle = lifecycle;
		queue = new EventQueue();
		subscriptions = new SubscriptionManager(queue);
		services = new ServiceContainer(this, ServiceType.SERVICE_MANAGER);
	}

	public final void dispatch(Event ev) {
			// The queue is unbounded, so dispatching does not wait for space.
			queue.push(ev);
	}
	
	/**
	 * Цикл ядра: раздаёт события, пока в контейнере остаются сервисы.
	 * @return true
	 * @throws InterruptedException 
	 */
	public final boolean run() throws InterruptedException {
		// The loop ends only when the container holds no services; the manager removes itself
		// last.
		while (services.serviceMap.size()>0) {
			Event ev = queue.pollEvent();
			// The queue is polled with a 100 ms sleep when empty. An interrupt during the sleep
			// propagates out of run.
			if (ev == null) {
				Thread.sleep(100);
				continue;
			}
			
			AndroidLogger.getInstance().trace(ServiceType.SYSTEM, "Ev: "+ev);
			
			
			// STOP_DISPATCHER clears the registry and returns without calling
			// shutdownLifecycle.stop().
			if (ServiceEvent.STOP_DISPATCHER.equals(ev.type)) {
				ServiceRegistry.reset();
				return true;
			}
			

			//Адресное событие отдаётся только получателю, остальные - подписчикам.
			if (ev.destination != null) {
				// An unknown destination is logged at trace level and the event is dropped.
				Service2 child =	services.getChild(ev.destination);
				if (child != null) {
					child.handle(ev);
				} else {
					AndroidLogger.getInstance().trace(ServiceType.SYSTEM, "Unexpected direct event destination:"+ev.destination);
				}
			} else {
			// Subscribers are matched by event type and service id only. A null list means no
			// subscribers, and the event is dropped.
			ServiceList list = subscriptions.getListeners(ev);
			if (list!=null)
			for (int i = 0; i < list.size(); i++ ) {
				ServiceType subscriber = list.getService(i);
				Service2 child = services.getChild(subscriber);
				if (child != null)
				child.handle(ev);
			}
			}
		}
		
		AndroidLogger.getInstance().info(ServiceType.SYSTEM, "No services more. Shutdown.");
		shutdownLifecycle.stop();
		return true;
	}
	
	/**
	 * The running service of the given type, or null.
	 */
	public final Service2 getService(ServiceType type) {
		return services.getChild(type);
	}

	/**
	 * Просто возвращает очередь.
	 * 
	 * @return
	 */
	public final EventQueue getQueue() {
		return queue;
	}
	
	/**
	 * Просто возвращает подписчиков исключительно в плане работы с ними.
	 * @return
	 */
	public final SubscriptionRegistry getSubscriptions() {
		return subscriptions;
	}

	/**
	 * Возвращает интерфейс для обслуживания жизненного цикла.
	 * @return
	 */
	public final ServiceLifecycle getLifecycle() {
		return shutdownLifecycle;
	}
}
