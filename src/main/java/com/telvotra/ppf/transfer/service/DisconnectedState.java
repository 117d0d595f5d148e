/*
 * File transfer service state whose only behaviour is logging, when built, that the service is now
 * Disconnected.
 */
package com.telvotra.ppf.transfer.service;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;

public final class DisconnectedState extends ServiceState {

	public DisconnectedState(Service2 service) {
		super(service);
		AndroidLogger.getInstance().trace(ServiceType.FILE_TRANSFER, "New state of File Transfer Service is Disconnected.");
	}

}
