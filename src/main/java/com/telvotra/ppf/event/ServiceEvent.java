/*
 * Declares the lifecycle event kinds as singleton constants that handlers match events against, as
 * ServiceContainer.handle does when it picks a ServiceSequencer step.
 */
package com.telvotra.ppf.event;

public final class ServiceEvent extends IdentifiedType implements EventKind
{

    public static final ServiceEvent CREATE  = new ServiceEvent("Base event: CREATE.");
    public static final ServiceEvent INIT    = new ServiceEvent("Base event: INIT.");
    public static final ServiceEvent START   = new ServiceEvent("Base event: START.");
    public static final ServiceEvent STOP    = new ServiceEvent("Base event: STOP.");
    public static final ServiceEvent RELEASE = new ServiceEvent("Base event: RELEASE.");
    public static final ServiceEvent DESTROY = new ServiceEvent("Base event: DESTROY.");
    public static final ServiceEvent DESTROYED = new ServiceEvent("Base event: DESTROYED.");

    /**
     * STARTED, START_ERROR and STOPPED are the replies ServiceContainer subscribes to from SYSTEM,
     * and each one moves the sequencer to its next step.
     */
    public static final ServiceEvent STARTED = new ServiceEvent("Base event: STARTED.");
    public static final ServiceEvent START_ERROR = new ServiceEvent("Base event: START ERROR.");
    public static final ServiceEvent STOPPED = new ServiceEvent("Base event: STOPPED.");

    public static final ServiceEvent STUB    = new ServiceEvent("Stub base event.");

    public static final ServiceEvent STOP_DISPATCHER    = new ServiceEvent("Special event to stop Event Dispatcher.");



	/**
	 * Private, so the constants above are the only ServiceEvent instances.
	 */
	private ServiceEvent(String description)
    {
        // Every ServiceEvent passes 0x10000 as this first argument, while ManagerEvent passes
        // 0x20000.
        super(0x10000,
              description
              );
    }

}
