package com.telvotra.ppf.event;

import com.telvotra.ppf.event.collect.EventMap;

/**
 * Сервис с настраиваемыми обработчиками событий.
 */
public class DispatchService extends Service2 {

	/**
	 * Keyed by EventId, so lookups match on event type and service id only.
	 */
	private EventMap handlers = new EventMap();

	protected DispatchService(Dispatcher disp, ServiceType servId) {
		super(disp, servId);
		addHandler(new EventId(ServiceEvent.CREATE, servId),
				new IgnoreHandler(this));
		addHandler(new EventId(ServiceEvent.INIT, servId),
				new SkipHandler(this));
		addHandler(new EventId(ServiceEvent.START, servId),
				new StartHandler(this));
		addHandler(new EventId(ServiceEvent.STOP, servId),
				new StopHandler(this));
		addHandler(new EventId(ServiceEvent.RELEASE, servId),
				new DropHandler(this));
		addHandler(new EventId(ServiceEvent.DESTROY, servId),
				new DestroyHandler(this));
	}
	
	synchronized private void clearHandlers() {
		handlers.clear();
	}
	
	@Override
	public void start() {
		// Removes all handlers, including the six lifecycle ones, but keeps the subscriptions.
		// Events then fall through to Service2.handle.
		clearHandlers();
		super.start();
	}

	/**
	 * Передаёт событие зарегистрированному обработчику, а если его нет - базовой обработке.
	 * @param ev
	 * @return
	 */
	@Override
	public final synchronized boolean handle(Event ev) {
		EventHandler h = (EventHandler) handlers.get(ev);
		// A missing handler falls back to Service2.handle, which needs state to be set.
		return h!=null?h.handle(ev):super.handle(ev);
	}

	/**
	 * Регистрирует обработчик события и подписывает сервис на это событие.
	 * @param eventId идентификатор события
	 * @param handler обработчик
	 */
	public final synchronized void addHandler(EventId eventId, EventHandler handler) {
		handlers.put(eventId, handler);
		// Subscribing twice is harmless, because SubscriptionManager ignores duplicates.
		getDispatcher().getSubscriptions().subscribe(eventId, getServiceId());
	}

}
