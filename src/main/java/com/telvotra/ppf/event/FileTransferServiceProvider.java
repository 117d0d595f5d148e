/*
 * Supplies a new FileTransferService built on the shared ServiceRegistry dispatcher each time a
 * handler is requested.
 */
package com.telvotra.ppf.event;

import com.telvotra.ppf.transfer.service.FileTransferService;

final class FileTransferServiceProvider implements ServiceProvider{

	@Override
	public final Service2 getHandler() {
		return new FileTransferService(ServiceRegistry.dispatcher);
	}

}
