/*
 * An EventId extended with the issuing service and a session id; equality and hashing stay those
 * of EventId.
 */
package com.telvotra.ppf.event;

/**
 *	Класс запакованного события.
   */
public class Event extends EventId {
  private static int nextId = 0x10000;

  /**
   * Pre-increments a shared static counter, so the first call returns 0x10001 (65537).
   */
  public static int nextId() {
	  return ++nextId;
  }

  private int sessionId;

  //Сервис, от имени которого отправлено событие.
  private ServiceType issuer;

  public Event() {
	    this.type = ServiceEvent.STUB;
	    this.service = ServiceType.TEST;
	    this.issuer = ServiceType.TEST;
	  }

  public Event(EventId evId, ServiceType sender, int session) {
    super(evId);
    issuer = sender;
    sessionId = session;
  }

  /**
   * Type and service come from evId but the destination comes from dest, replacing any destination
   * in evId.
   */
  public Event(EventId evId, ServiceType sender, int session, ServiceType dest) {
    super(evId.type, evId.service, dest);
    issuer = sender;
    sessionId = session;
  }

  public final EventKind getEventType() {
    return type;
  }

  public final int getSessionId() {
    return sessionId;
  }

public final ServiceType getIssuer() {
	return issuer;
}

@Override
public String toString() {
	return "Event [issuer=" + issuer + ", sessId=" + sessionId + ", evType="
			+ type + "]";
}


}
