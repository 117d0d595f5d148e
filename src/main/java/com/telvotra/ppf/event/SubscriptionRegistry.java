/*
 * SubscriptionManager implements these; subscribe returns false when the service already listens
 * to that id.
 */
package com.telvotra.ppf.event;

/**
 * Подписка сервисов на события.
 */
public interface SubscriptionRegistry {

	public abstract boolean subscribe(EventId id, ServiceType servId);
	
	public abstract boolean unsubscribe(EventId id, ServiceType servId);
}
