/*
 * Keeps static maps from service ids to providers and their registration order. init fills both,
 * getService resolves a request to a provider's handler, and shutdownAll posts one request per id
 * in that order. reset clears everything, so init must run again before any other method.
 */
package com.telvotra.ppf.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Реестр поставщиков сервисов и порядка их регистрации.
 */
public final class ServiceRegistry {
	private static HashMap services;
	private static List order;

	/**
	 * Отдает сервис по запросу.
	 *
	 * @param req
	 * @return
	 */
	public static synchronized Service2 getService(ServiceRequestEvent req) {
		// An id with no registered provider makes get return null, and this call then throws
		// NullPointerException.
		return ((ServiceProvider) services.get(req.getServiceId())).getHandler();
	}

	public static synchronized void reset() {
		// Dispatcher.run calls this on STOP_DISPATCHER; afterwards getService, shutdownAll and
		// getOrder throw NullPointerException until init runs.
		dispatcher = null;
		services = null;
		order = null;
	}

	/**
	 * Инициализирует реестр и регистрирует всех поставщиков сервисов.
	 */
	public static synchronized void init(Dispatcher disp) {
		services = new HashMap();
		order = new ArrayList();
		dispatcher = disp;
		register(ServiceType.CONFIGURATION, new SettingsServiceProvider());
		register(ServiceType.TIMEOUT, new TimeoutServiceProvider());
		register(ServiceType.CONNECTION, new ConnectionServiceProvider());
		register(ServiceType.APPLICATION, new ProxyServiceProvider());
		register(ServiceType.LOCATION, new LocationModuleProvider());
		register(ServiceType.PEER, new PeerServiceProvider());
		register(ServiceType.FILE_TRANSFER, new FileTransferServiceProvider());
		register(ServiceType.TREX, new ConnectionManagerProvider());
		register(ServiceType.PROXY, new PPFProtocolServiceProvider());
		register(ServiceType.PPF_DIRECT, new DirectedSessionProvider());
		register(ServiceType.PROXY_SELECTOR, new PeerRequestDispatcherProvider());
		register(ServiceType.LISTENER, new NetworkPeerServiceProvider());
	}

	/**
	 * Регистрирует поставщика сервиса.
	 *
	 * @param id
	 */
	private static void register(ServiceType id, ServiceProvider provider) {
		services.put(id, provider);
		// A repeated id replaces its provider in the map but appears twice in the order list.
		order.add(id);
	}

	/**
	 * Отправляет через диспетчер ServiceRequestEvent для каждого зарегистрированного сервиса.
	 */
	public static synchronized void shutdownAll() {
		for (Iterator i = order.iterator(); i.hasNext();) {
			ServiceType serviceId = (ServiceType) i.next();
			dispatcher.dispatch(new ServiceRequestEvent(ServiceType.SYSTEM, serviceId));
		}
	}

	static Dispatcher dispatcher;

	public static synchronized ServiceType[] getOrder() {
		// Copies the order into a new array, so callers cannot change the registry's list.
		ServiceType[] result = new ServiceType[order.size()];
		order.toArray(result);
		return result;
	}
}
