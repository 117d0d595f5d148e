package com.telvotra.ppf.event;

import com.telvotra.ppf.event.types.ManagerEvent;
import com.telvotra.ppf.event.collect.ServiceMap;

/**
 * Holds child services keyed by ServiceType and passes lifecycle events to its ServiceSequencer.
 */
public final class ServiceContainer extends Service2
{

    /**
     * Keys are ServiceType, values are Service2, and the container itself is included. The map is
     * raw, so readers cast.
     */
    public ServiceMap serviceMap = new ServiceMap();
    /**
     * Simple constructor.
     *
     * @param dispatcher
     * @param serviceType
     */
    protected ServiceContainer(Dispatcher dispatcher, ServiceType serviceType)
    {
        super(dispatcher, serviceType);
        // Registers itself first, so the DESTROY broadcast on SHUTDOWN also reaches this
        // container.
        registerChild(this);
        // STARTED, START_ERROR and STOPPED drive startNext, onStartError and stopNext. Without
        // these subscriptions the sequence stalls after the first step.
        getDispatcher().getSubscriptions().subscribe(new EventId(ServiceEvent.STARTED,
                                                         ServiceType.SYSTEM),
                            getServiceId());
        getDispatcher().getSubscriptions().subscribe(new EventId(ServiceEvent.START_ERROR,
                                                         ServiceType.SYSTEM),
                            getServiceId());
        getDispatcher().getSubscriptions().subscribe(new EventId(ServiceEvent.STOPPED,
                                                         ServiceType.SYSTEM),
                            getServiceId());
        // LAUNCH_SERVICE and STOP_SERVICE are keyed on this container's own type.
        getDispatcher().getSubscriptions().subscribe(new EventId(ManagerEvent.LAUNCH_SERVICE,
                                                         serviceType),
                            getServiceId());
        getDispatcher().getSubscriptions().subscribe(new EventId(ManagerEvent.STOP_SERVICE,
                                                         serviceType),
                            getServiceId());
        // Matches the EventId built by ShutdownEvent, so the ShutdownEvent sent when stopping ends
        // comes back here and runs startServices.
        getDispatcher().getSubscriptions().subscribe(new EventId(ManagerEvent.SHUTDOWN,
                                                         ServiceType.SERVICE_MANAGER),
                            getServiceId());
        // handle casts state to ServiceSequencer. Assigning another State type makes every handled
        // event throw ClassCastException.
        state = new ServiceSequencer(this);
    }

    /**
     * Instance to get service by service type.
     *
     * @param serviceType Value for service type.
     * @return The value of the serviceMap[serviceType] or null if there is no
     * such key in the serviceMap.
     */
    public final Service2 getChild(ServiceType serviceType)
    {
        // Returns null for an absent type. Stored values must be Service2 or the cast throws.
        if (serviceMap.containsKey(serviceType))
            return (Service2) serviceMap.get(serviceType);

        return null;
    }

    /**
     * Handles event.
     *
     * @param event Value for the event.
     * @return If event type is LAUNCH_SERVICE then this method returns
     * "((ServiceSequencer) state).forward(event)" result.
     * If event type is START then this method returns
     * "((ServiceSequencer) state).beginStart(event)" result.
     * If event type is STARTED then this method returns
     * "((ServiceSequencer) state).startNext()" result.
     * If event type is START_ERROR then this method returns
     * "((ServiceSequencer) state).onStartError(event)" result.
     * If event type is STOP_SERVICE then this method returns
     * "((ServiceSequencer) state).prepareStop()" result.
     * If event type is STOPPED then this method returns
     * "((ServiceSequencer) state).stopNext()" result.
     * If event type is SHUTDOWN then this method returns
     * "((ServiceSequencer) state).startServices()" result.
     * If event type is DESTROYED then this method returns
     * "((ServiceSequencer) state).routeToChild(event)" result.
     * Otherwise this method returns "super.handle(event)" result.
     */
    @Override
    public final boolean handle(Event event)
    {
        // Each event kind is a distinct constant, so at most one branch matches. Unmatched events
        // go to Service2.
        return ManagerEvent.LAUNCH_SERVICE.equals(event.getEventType())  ?
                   ((ServiceSequencer) state).forward(event) :
               ServiceEvent.START.equals(event.getEventType())           ?
                   ((ServiceSequencer) state).beginStart(event) :
               ServiceEvent.STARTED.equals(event.getEventType())         ?
                   ((ServiceSequencer) state).startNext() :
               ServiceEvent.START_ERROR.equals(event.getEventType())     ?
                   ((ServiceSequencer) state).onStartError(event) :
               ManagerEvent.STOP_SERVICE.equals(event.getEventType())    ?
                   ((ServiceSequencer) state).prepareStop() :
               ServiceEvent.STOPPED.equals(event.getEventType())         ?
                   ((ServiceSequencer) state).stopNext() :
               ManagerEvent.SHUTDOWN.equals(event.getEventType())        ?
                   ((ServiceSequencer) state).startServices() :
               ServiceEvent.DESTROYED.equals(event.getEventType())       ?
                   ((ServiceSequencer) state).routeToChild(event) :
               super.handle(event);
    }

    /**
     * Instance to register a child.
     *
     * @param handler Value for the child.
     * @return If the child was registered true, otherwise false.
     */
    public final boolean registerChild(Service2 handler)
    {
        boolean result = false;
        // The first registration for a type wins. A duplicate is neither stored nor subscribed,
        // and the call returns false.
        if (getChild(handler.getServiceId()) == null)
        {
            serviceMap.put(handler.getServiceId(), handler);
            // The DESTROYED subscription lets routeToChild remove this child later.
            getDispatcher().getSubscriptions().subscribe(new EventId(ServiceEvent.DESTROYED,
                                                             handler.getServiceId()),
                                getServiceId());
            result = true;
        }
        return result;
    }

    /**
     * Instance to remove a child.
     *
     * @param serviceType The type of a child.
     * @return If the child was removed then true, otherwise false.
     */
    public final boolean removeChild(ServiceType serviceType)
    {
        boolean result = false;
        if (getChild(serviceType) != null)
        {
            // The reference is taken before removal, because it is needed for start() below.
            Service2 child = (Service2) serviceMap.get(serviceType);
            serviceMap.remove(serviceType);
            getDispatcher().getSubscriptions().unsubscribe(new EventId(ServiceEvent.DESTROYED,
                                                             serviceType),
                                getServiceId());
            // Runs only after the child has left the map and its DESTROYED subscription is
            // dropped.
            child.start();
            result = true;
        }
        return result;
    }

}
