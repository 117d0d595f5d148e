package com.telvotra.ppf.event;

/**
 * Состояние сервиса, обрабатывающее события жизненного цикла.
 */
public abstract class State {

	public Service2 handler;

	public State(Service2 handler) {
		this.handler = handler;
	}

	
	/**
	 * Обрабатывает START: отправляет уведомление о запуске сервиса. Метод можно переопределить.
	 */
	public boolean onStart(Event pushed) {
		// STARTED is keyed by SYSTEM, not by this service; the issuer field names the service.
		handler.send(new Event(new EventId(ServiceEvent.STARTED, ServiceType.SYSTEM), handler.getServiceId(), 0));
		return true;
	}

	
	/**
	 * Посылает уведомление об остановке. Переопределить, если надо.
	 */
	public boolean onStop(Event pushed) {
		// STOPPED is keyed by SYSTEM, like STARTED.
		handler.send(new Event(new EventId(ServiceEvent.STOPPED, ServiceType.SYSTEM), handler.getServiceId(), 0));
		return true;
	}


	public boolean onDestroy(Event pushed) {
		// DESTROYED is keyed by the service's own id, unlike STARTED and STOPPED.
		handler.send(new Event(new EventId(ServiceEvent.DESTROYED, handler.getServiceId()), handler.getServiceId(), 0));
		return true;
	}
}
