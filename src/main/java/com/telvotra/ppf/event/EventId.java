/*
 * Identifies an event by kind and owning service, optionally naming a single destination service.
 */
package com.telvotra.ppf.event;

public class EventId {
  /**
   * Получатель адресного события.
   */
  public ServiceType destination = null;
  /**
   * Тип события.
   */
  public EventKind type;
  /**
   * Сервис события.
   */
  public ServiceType service;

  /**
   * Конструктор по умолчанию.
   */
  public EventId() {
      type = ServiceEvent.CREATE;
      service = ServiceType.SYSTEM;
    }

  public EventId(EventKind evType, ServiceType servId) {
    type = evType;
    service = servId;
  }

	/**
	 * Идентификатор адресного события.
	 * @param evType
	 * @param servId
	 * @param destination
	 */
	public EventId(EventKind evType, ServiceType servId, ServiceType destination) {
		type = evType;
		service = servId;
		this.destination = destination;
	}

	/**
	 * Копирующий конструктор
	 * @param id
	 */
	public EventId(EventId id) {
		type = id.type;
		service = id.service;
		destination = id.destination;
	}

  /**
   * Compares only the numeric ids of type and service; destination is ignored, so an addressed id
   * and a broadcast id with the same pair are equal.
   */
  @Override
  public boolean equals(Object id) {
      return (id instanceof EventId &&
      ((EventId) id).type.getId()==type.getId() &&
      service.getId()==((EventId) id).service.getId());
    }

  @Override
  public int hashCode() {
      // Packs the type id into the upper bits: type id 3 and service id 5 give 0x30005.
      return (type.getId()<<16) | (service.getId());
    }

@Override
public String toString() {
	return "EventId [evType=" + type + ", servId=" + service + "]";
}



}
