/*
 * An event to SERVICE_MANAGER of kind LAUNCH_SERVICE that names its target service separately;
 * ServiceRegistry.getService looks the provider up by that id.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.event.types.ManagerEvent;

/**
 * Запрос к менеджеру сервисов, касающийся указанного сервиса.
 */
public final class ServiceRequestEvent extends Event {

	public ServiceRequestEvent(ServiceType sender, ServiceType servId) {
		super(new EventId(ManagerEvent.LAUNCH_SERVICE, ServiceType.SERVICE_MANAGER), sender, 0);
		serviceId = servId;
	}
	private ServiceType serviceId;
	
	public final ServiceType getServiceId() {
		return serviceId;
	}
}
