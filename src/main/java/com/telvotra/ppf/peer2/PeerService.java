/*
 * Event-driven peer service that keeps a collection of directly reachable peers keyed by device id
 * and answers peer queries through its current PeerState. The constructor wires each peer, proxy,
 * direct-mode and timer event to a small handler that calls the matching method on whichever state
 * is active. The states then use the fill and lookup methods here to merge direct peers into
 * PeerSearch results.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.peer.RemotePeerInfo;
import com.telvotra.ppf.proxy2.ProxyEvent;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.peer.collection.PeerCollection;
import com.telvotra.ppf.peer.event.PeerEventType;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.timer.TimerEventType;
import com.telvotra.ppf.util.ValuesIterator;

public final class PeerService extends DispatchService {
	/**
	 * Filled by local sign-on events and emptied by sign-off, by direct-mode stop and by timeout
	 * eviction; the methods marked synchronized lock on this service while using it.
	 */
	private PeerCollection directPeers = new PeerCollection();
	
	public PeerService(Dispatcher transport) {
		super(transport, ServiceType.PEER);
		// The service starts idle, and InitState switches to RunningState only when onStart
		// arrives, so every request before that gets PeerState's default false.
		state = new InitState(this);
		
		// Each handler reads service.state at call time, so registering them once here keeps
		// working across state changes.
		addHandler(new EventId(PeerEventType.GET_PEER_INFO, ServiceType.PEER), new GetPeerInfoHandler(this));
		addHandler(new EventId(PeerEventType.GET_PEER_INFO_FROM_CACHE, ServiceType.PEER), new GetPeerInfoFromCacheHandler(this));
		addHandler(new EventId(PeerEventType.GET_PEERS, ServiceType.PEER), new GetPeersRequestHandler(this));

		addHandler(new EventId(ProxyOpcode.proxyConnected, ServiceType.PROXY), new ProxyConnectedHandler(this));
		addHandler(new EventId(ProxyEvent.DIRECT_MODE_STARTED, ServiceType.PPF_DIRECT), new StartDirectModeHandler(this));
		addHandler(new EventId(ProxyOpcode.proxyDisconnected, ServiceType.PROXY), new ProxyDisconnectedHandler(this));
		addHandler(new EventId(ProxyEvent.DIRECT_MODE_STOPPED, ServiceType.PROXY), new StopDirectModeHandler(this));
		addHandler(new EventId(ProxyOpcode.serviceDiscoveryResponse, ServiceType.PROXY), new ProxyPeersResultHandler(this));
		addHandler(new EventId(ProxyOpcode.receivedPeersInfo, ServiceType.PROXY), new PeerInfoProxyResultHandler(this));
		addHandler(new EventId(ProxyEvent.LOCAL_SIGNON, ServiceType.PPF_DIRECT), new AddDirectPeerHandler(this));
		addHandler(new EventId(ProxyEvent.LOCAL_SIGNOFF, ServiceType.PPF_DIRECT), new RemoveDirectPeerHandler(this));
		addHandler(new EventId(TimerEventType.timeOut, ServiceType.TIMEOUT), new InitTimerHandler(this));
	}
	
	public final PeerSearch fillPeers(PeerSearch request) {
		// Adds only direct peers that are not equal to an already found peer; RunningState calls
		// this before adding the proxy's results, so direct peers come first.
		request.addUniquePeers(directPeers.toPeerArray());
		return request;
	}
	
	public final synchronized void addDirectPeer(RemotePeerInfo peer) {
		AndroidLogger.getInstance().info(ServiceType.PEER, "Add DirectPeer: " + peer.toString());
		directPeers.put(peer.getDeviceId(), peer);
	}
	
	public final synchronized void removeDirectPeer(DeviceId deviceId) {
		AndroidLogger.getInstance().info(ServiceType.PEER, "Remove DirectPeer for deviceId: " + deviceId.toString());
		directPeers.remove(deviceId);
	}
	
	public final PeerSearch fillPeerInfo(PeerSearch request) {
		// Distances of found peers are overwritten from direct peers with the same device id, and
		// found peers with no direct match keep their value.
		request.updatePeerInfo(directPeers.toPeerArray());
		return request;
	}
	
	public final synchronized void clearHandlers() {
		// RunningState calls this when direct mode stops, so no direct peer from before survives a
		// restart of direct mode.
		directPeers.clear();
	}
	
	public final PeerSearch lookupPeers(PeerSearch request) {
		DeviceId[] pending = request.getPendingPeers();
		PeerInfo info;
		// For example, pending [A, B] with only A known directly leaves A found and B still
		// pending.
		for (int ix=0; ix<pending.length; ix++) {
			if ((info=(PeerInfo) directPeers.get(pending[ix])) != null)
				request.markPeerFound(pending[ix], info);
		}
		return request;
	}
	
	public final synchronized void evictProxyPeers() {
		ValuesIterator peerIterator = new ValuesIterator(directPeers);
		PeerInfo info;
		// Timed-out peers are only marked during iteration and removed afterwards, so the
		// collection is not changed while the iterator walks it; entries that are plain PeerInfo
		// are never evicted here.
		while (peerIterator.hasNext()) {
			if ((info = (PeerInfo) peerIterator.next()) instanceof RemotePeerInfo) {
				RemotePeerInfo remotePeer = (RemotePeerInfo) info;
				if (remotePeer.isTimedOut())
					directPeers.markForRemoval(remotePeer.getDeviceId());
			}
		}
		directPeers.removeMarked();
	}
	
	public final synchronized PeerInfo[] getDirectPeers() {
		return directPeers.toPeerArray();
	}
}
