package com.telvotra.ppf.event;

/**
 * Интерфейс для поставщиков сервисов.
 */
public interface ServiceProvider {

	/**
	 * ServiceRegistry.getService returns this handler for the requested service.
	 */
	public Service2 getHandler();
}
