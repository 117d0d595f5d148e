package com.telvotra.ppf.event;

/**
 * Интерфейс для доступа к жизненному циклу системы в целом.
 */

public interface ServiceLifecycle {

	public void start();
	/**
	 * Dispatcher.run calls this once no services remain in the container.
	 */
	public void stop();
}
