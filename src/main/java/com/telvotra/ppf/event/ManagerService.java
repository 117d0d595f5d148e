package com.telvotra.ppf.event;

/**
 * Состояние менеджера сервисов, удаляющее сервисы из контейнера.
 */
public final class ManagerService extends ServiceSequencer {

	public ManagerService(Service2 handler) {
		super(handler);
	}

	/**
	 * Событие от другого сервиса удаляет этот сервис из контейнера.
	 * Собственное событие менеджера отправляет DESTROY, пока в контейнере есть другие сервисы,
	 * иначе удаляет сам менеджер.
	 */
	@Override
	public final boolean routeToChild(Event ev) {
			ServiceContainer sm = (ServiceContainer) handler;
			boolean handled = true;
			// The issuer is compared by reference.
			if (ev.getIssuer() != handler.getServiceId()) {
				handled = sm.removeChild(ev.getIssuer());
			} else {
				// While other services remain, the manager sends DESTROY to itself again. When
				// only it remains, it removes itself, which ends Dispatcher.run.
				if (sm.serviceMap.size()>1) {
					sm.send(new Event(new EventId(ServiceEvent.DESTROY, ServiceType.SERVICE_MANAGER), ServiceType.SERVICE_MANAGER, 0));
				} else {
					handled = sm.removeChild(ServiceType.SERVICE_MANAGER);
				}
			}
	
			return handled;
		}
}
