package com.telvotra.ppf.device;

/**
 * Forwards network-disabled notices from the connection service to the same hook as disconnect
 * requests; there they abort a live connection.
 */
final class NetworkDisabledRelayFilter extends DisconnectRelayFilter {

	NetworkDisabledRelayFilter(PPFProtocolService service) {
		super(service);
	}
}
