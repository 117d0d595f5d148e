/*
 * Steps a ServiceContainer's services through their lifecycle one at a time: beginStart and
 * startNext walk ServiceRegistry.getOrder() forwards, sending the next START on each STARTED,
 * while prepareStop and stopNext walk it backwards on each STOPPED and end with a ShutdownEvent.
 * onStartError turns a failed start into that backward walk. The order array and two cursors are
 * state shared across these calls, so a run must begin with beginStart or prepareStop. The handler
 * is cast to ServiceContainer wherever children are touched.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.event.collect.ServiceMap;
import com.telvotra.ppf.event.types.ShutdownEvent;

public class ServiceSequencer extends State
{

    /**
     * Null until beginStart or prepareStop fills it; the step methods index into it.
     */
    private ServiceType[] services = null;
    /**
     * Right after a START is sent this points one past that service.
     */
    private int startIndex;
    private int stopIndex;

    public ServiceSequencer(Service2 handler)
    {
        super(handler);
    }

    /**
     * Runs on SHUTDOWN: every map key gets a DESTROY addressed to itself, the container's own type
     * included, since its constructor registers itself as a child.
     */
    public final boolean startServices()
    {
        ServiceContainer handlerContainer = (ServiceContainer) handler;

        // Send DESTROY events to all registered local services
        ServiceMap serviceMap = handlerContainer.serviceMap;
        ServiceType[] serviceTypes = new ServiceType[serviceMap.size()];
        serviceMap.keySet().toArray(serviceTypes);
        for (int i = 0; i < serviceTypes.length; i++)
            handler.send(new Event(new EventId(ServiceEvent.DESTROY,
                                               serviceTypes[i]),
                                   serviceTypes[i],
                                   0));

        // ManagerService takes over as the container's state and removes the destroyed services
        handlerContainer.setState(new ManagerService(handlerContainer));

        return true;
    }

    /**
     * The event must be a ServiceRequestEvent or the cast throws; an already registered type is
     * left unchanged, yet true is still returned.
     */
    public final boolean forward(Event launchServiceEvent)
    {
        ((ServiceContainer)handler).registerChild(ServiceRegistry.getService((ServiceRequestEvent) launchServiceEvent));

        return true;
    }

    /**
     * With three services, beginStart sends 0 and sets the cursor to 1, two STARTEDs send 1 and 2,
     * and the third finds 3 not below 3 and starts the dispatcher lifecycle.
     */
    public final boolean startNext()
    {
        if (startIndex < services.length)
        {
            AndroidLogger.getInstance().info(ServiceType.SERVICE_MANAGER, "Start service: " + services[startIndex].toString());
            handler.send(new Event(new EventId(ServiceEvent.START,
                                               services[startIndex]),
                                   ServiceType.SERVICE_MANAGER,
                                   0));
            startIndex++;
        }
        else
        {
            AndroidLogger.getInstance().info(ServiceType.SERVICE_MANAGER, "All services started");
            handler.getDispatcher().getLifecycle().start();
        }
        return true;
    }

    public boolean routeToChild(Event destroyEvent) {
        // A DESTROYED issued by the container itself removes nothing and reports true.
        if (destroyEvent.getIssuer() != handler.getServiceId())
            return ((ServiceContainer) handler).removeChild(destroyEvent.getIssuer());

        return true;
    }

    /**
     * Prepares to stop.
     *
     * @return Return true.
     */
    public final boolean prepareStop() {
        services = ServiceRegistry.getOrder();
        // Stopping begins at the last entry; an empty order gives -1 and the array access throws.
        stopIndex = services.length - 1;
        handler.send(new Event(new EventId(ServiceEvent.STOP,
                                           services[stopIndex]),
                                ServiceType.SERVICE_MANAGER,
                                0));
        return true;
    }

    public final boolean beginStart(Event startAllEvent)
    {
        services = ServiceRegistry.getOrder();
        // Index 0 goes out here, so the cursor starts at 1; an empty order throws on services[0].
        startIndex = 1;
        handler.send(new Event(new EventId(ServiceEvent.START,
                                           services[0]),
                                ServiceType.SERVICE_MANAGER,
                                0));
        return true;
    }

    /**
     * Stops next service.
     *
     * @return Return true.
     */
    public final boolean stopNext() {
        // After index 0 has stopped, the sequence ends with a ShutdownEvent.
        if (stopIndex > 0) {
            // With three services, prepareStop stops 2, STOPPEDs stop 1 and then 0, and the
            // STOPPED for 0 sends the ShutdownEvent.
            stopIndex--;
            AndroidLogger.getInstance().info(ServiceType.SERVICE_MANAGER, "Stop service: " + services[stopIndex].toString());
            handler.send(new Event(new EventId(ServiceEvent.STOP,
                                               services[stopIndex]),
                                   ServiceType.SERVICE_MANAGER,
                                   0));
        }
        else {
            AndroidLogger.getInstance().info(ServiceType.SERVICE_MANAGER, "All services stopped");
            handler.send(new ShutdownEvent());
        }
        return true;
    }

    public final boolean onStartError(Event event) {
        AndroidLogger.getInstance().info(ServiceType.SERVICE_MANAGER, "Start service error: " + event.getIssuer());
        // Roll back by stopping the services started so far
        stopIndex = --startIndex;
        if (stopIndex > 0) {
            stopIndex--;
            handler.send(new Event(new EventId(ServiceEvent.STOP,
                                               services[stopIndex]),
                                   ServiceType.SERVICE_MANAGER,
                    0));
        }
        else {
            AndroidLogger.getInstance().info(ServiceType.SERVICE_MANAGER, "All services stopped");
            handler.send(new ShutdownEvent());
        }

        return true;
    }

}
