package com.telvotra.ppf.event.types;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * In ServiceContainer, STOP_SERVICE starts the reverse-order stop and SHUTDOWN sends DESTROY to
 * every registered service.
 */
public final class ManagerEvent extends IdentifiedType implements EventKind
{

    /** Manager launch service. */
    public static final ManagerEvent LAUNCH_SERVICE = new ManagerEvent("SManager launch service event.");
    /** Manager stop service. */
    public static final ManagerEvent STOP_SERVICE   = new ManagerEvent("SManager stop service event.");
    /** Manager shutdown. */
	public static final ManagerEvent SHUTDOWN       = new ManagerEvent("SManager shutdown event.");

    /**
     * Constructor for the class.
     * 
     * @param description The description.
     */
	private ManagerEvent(String description) {
		// 0x20000 keeps these apart from ServiceEvent, which passes 0x10000.
		super(0x20000, description);
	}

}
