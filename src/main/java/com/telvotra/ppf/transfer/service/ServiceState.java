package com.telvotra.ppf.transfer.service;

import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.State;

/**
 * Generic abstract super class for all file transfer service states.
 *
 */
public abstract class ServiceState extends State {

	/**
	 * State constructor.
	 * @param service The File Transfer Service.
	 */
	public ServiceState(Service2 service) {
		super(service);
	}

}
