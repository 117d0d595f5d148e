package com.telvotra.ppf.event;

/**
 * Общий предок сервисов. Сервис подписывается на события своего жизненного цикла
 * и передаёт их текущему состоянию.
 */
public class Service2 {
	
	public State state;
	
	private final Dispatcher dispatcher;
	
	private ServiceType serviceId;

	protected Service2(Dispatcher dispatcher, ServiceType serviceId) {
		this.dispatcher = dispatcher;
		this.serviceId = serviceId;
		// Subscribes to all six lifecycle events under its own id while still inside the
		// constructor.
		dispatcher.getSubscriptions().subscribe(new EventId(ServiceEvent.CREATE, serviceId), serviceId);
		dispatcher.getSubscriptions().subscribe(new EventId(ServiceEvent.INIT, serviceId), serviceId);
		dispatcher.getSubscriptions().subscribe(new EventId(ServiceEvent.START, serviceId), serviceId);
		dispatcher.getSubscriptions().subscribe(new EventId(ServiceEvent.STOP, serviceId), serviceId);
		dispatcher.getSubscriptions().subscribe(new EventId(ServiceEvent.RELEASE, serviceId), serviceId);
		dispatcher.getSubscriptions().subscribe(new EventId(ServiceEvent.DESTROY, serviceId), serviceId);
	}
	
	/**
	 * Empty hook; DispatchService clears its handlers here.
	 */
	public void start() {
	}
		
	public final void setState(State state) {
		AndroidLogger.getInstance().trace(ServiceType.SYSTEM, "New state is: "+state);
		// Must be called before START, STOP or DESTROY arrive, because handle dereferences state.
		this.state = state;
	}
	
	/**
	 * Обрабатывает события жизненного цикла: START, STOP и DESTROY передаются состоянию,
	 * остальные не обрабатываются.
	 */
	public boolean handle(Event ev) {
		// CREATE, INIT and RELEASE are received but reported as not handled.
		if (ServiceEvent.CREATE.equals(ev.getEventType())) {
			return false;
		}

		if (ServiceEvent.INIT.equals(ev.getEventType())) {
			return false;
		}

		if (ServiceEvent.START.equals(ev.getEventType())) {
			return state.onStart(ev);
		}

		if (ServiceEvent.STOP.equals(ev.getEventType())) {
			return state.onStop(ev);
		}

		if (ServiceEvent.RELEASE.equals(ev.getEventType())) {
			return false;
		}
		
		if (ServiceEvent.DESTROY.equals(ev.getEventType())) {
			return state.onDestroy(ev);
		}

		return false;
	}

	/**
	 * Просто помещает событие в очередь диспетчера.
	 * @param ev
	 * @return
	 */
	public final boolean send(Event ev) {
		// Always false, because EventQueue.push always returns false.
		return dispatcher.getQueue().push(ev);
	}
	
	/**
	 * Отвечает за получение номера текущего сервиса.
	 * @return
	 */
	public final ServiceType getServiceId() {
		return serviceId;
	}

	final public Dispatcher getDispatcher() {
		return dispatcher;
	}

	public final State getState() {
		return state;
	}
}
