/*
 * Dispatch service for file transfer events that starts in the Disconnected state and binds each
 * of twelve file transfer event ids to its own handler. Every one of those handlers returns false
 * for any event without reading it. Each handler is given this service as its owner.
 */
package com.telvotra.ppf.transfer.service;

import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.filetransfer.FileTransferEvent;

public final class FileTransferService extends DispatchService {

	public FileTransferService(Dispatcher dispatcher) {

		// The state is assigned only after super returns, because this cannot be passed to
		// DisconnectedState before the superclass constructor has run.
		super(dispatcher, ServiceType.FILE_TRANSFER);
		
		//Start at state disconnected
		state = new DisconnectedState(this);

		//Trivial Filters
		addHandler(new EventId(FileTransferEvent.transferRequestToRemote, ServiceType.FILE_TRANSFER), new RejectAllFilterNine(this));
		// Filter numbers do not follow the event order, so go by the event id, not the class name,
		// when changing a binding.
		addHandler(new EventId(FileTransferEvent.transferRequestFromRemote, ServiceType.FILE_TRANSFER), new RejectAllFilterEight(this));
		addHandler(new EventId(FileTransferEvent.transferInfoFromRemote, ServiceType.FILE_TRANSFER), new RejectAllFilterSeven(this));
		addHandler(new EventId(FileTransferEvent.transferInfoFromLocal, ServiceType.FILE_TRANSFER), new RejectAllFilterSix(this));
		addHandler(new EventId(FileTransferEvent.transferAnswerFromRemote, ServiceType.FILE_TRANSFER), new RejectAllFilterFive(this));
		addHandler(new EventId(FileTransferEvent.transferAnswerFromLocal, ServiceType.FILE_TRANSFER), new RejectAllFilterFour(this));
		addHandler(new EventId(FileTransferEvent.stopTransferForApp, ServiceType.FILE_TRANSFER), new RejectAllFilterThree(this));
		addHandler(new EventId(FileTransferEvent.authorizationError, ServiceType.FILE_TRANSFER), new RejectAllFilterTwo(this));
		addHandler(new EventId(FileTransferEvent.amazonError, ServiceType.FILE_TRANSFER), new RejectAllFilterOne(this));
		addHandler(new EventId(FileTransferEvent.putAuthorized, ServiceType.FILE_TRANSFER), new RejectAllFilterTen(this));
		addHandler(new EventId(FileTransferEvent.getAuthorized, ServiceType.FILE_TRANSFER), new RejectAllFilterTwelve(this));
		addHandler(new EventId(FileTransferEvent.getCompleted, ServiceType.FILE_TRANSFER), new RejectAllFilterEleven(this));

	}
	
}
