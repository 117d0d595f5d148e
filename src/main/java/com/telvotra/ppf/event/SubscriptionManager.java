package com.telvotra.ppf.event;

import com.telvotra.ppf.event.collect.EventListMap;
import com.telvotra.ppf.event.collect.ServiceList;

/**
 * Хранит для каждого идентификатора события список подписанных на него сервисов.
 */
public final class SubscriptionManager implements SubscriptionRegistry {

	private EventListMap listeners;
	private EventQueue queue;
	
	public SubscriptionManager(EventQueue q) {
		listeners = new EventListMap();
		queue = q;
	}
	
	/**
	 * Возвращает для переданного события сервисов-подписчиков.
	 * @param ev событие, для которого вернутся подписчики.
	 * @return список сервисов, подписанных на этот тип событий, или null.
	 */
	public final ServiceList getListeners(Event ev) {
		// The lock keeps lookups from interleaving with subscribe and unsubscribe.
		synchronized (listeners) {
			return listeners.getList(ev);
		}
	}

	@Override
	public final boolean subscribe(EventId id, ServiceType servId) {			
		synchronized (listeners) {
		ServiceList searched = listeners.getList(id);
		// Services are compared by reference. A duplicate subscription leaves the list unchanged
		// and returns false.
		if (searched != null) {
			for (int i=0; i<searched.size(); i++) {
				if (searched.getService(i)==servId)
					return false;
			}
			searched.add(servId);
		} else {
			searched = new ServiceList();
			searched.add(servId);
		}
		// Required for a newly created list, which is not in the map yet. An existing list is put
		// back in place of itself.
		listeners.put(id, searched);							
		return true;
		}
	}

	@Override
	public final boolean unsubscribe(EventId id, ServiceType servId) {
		synchronized (listeners) {
			boolean found = false;
			ServiceList searched = listeners.getList(id);
			if (searched == null)
				return false;
			for (int i=0; i<searched.size(); i++) {
				if (searched.getService(i)==servId) {
					found = true;
					searched.remove(servId);
					break;
				}
			}
			return found;
		}
	}
}
