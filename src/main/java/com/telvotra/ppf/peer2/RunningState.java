/*
 * Active state of the peer service, tracking whether the proxy is connected and whether direct
 * mode is on. With the proxy connected, peer and peer-info requests are forwarded to it and parked
 * in pendingRequests by session id until the matching reply merges them with direct peers.
 * Otherwise the answer is built at once from the direct peer collection, or is empty when direct
 * mode is off. Local sign-on and sign-off events add and remove direct peers.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.peer.DevicePeerInfo;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.peer.RemotePeerInfo;
import com.telvotra.ppf.proxy2.LocalSignoff;
import com.telvotra.ppf.proxy2.LocalSignon;
import com.telvotra.ppf.b.d.command.PeersInfoReceived;
import com.telvotra.ppf.b.d.command.PeersInfoRequest;
import com.telvotra.ppf.b.d.command.ServiceDiscoveryRequest;
import com.telvotra.ppf.b.d.command.ServiceDiscoveryResponse;
import com.telvotra.ppf.peer.collection.PeerInfoMap;
import com.telvotra.ppf.peer.event.CachePeerInfoEvent;
import com.telvotra.ppf.peer.event.GetPeerInfoEvent;
import com.telvotra.ppf.peer.event.GetPeersEvent;
import com.telvotra.ppf.peer.event.PeerInformationEvent;
import com.telvotra.ppf.peer.event.PeersAvailableEvent;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;

public final class RunningState extends PeerState {
	/**
	 * Chooses between forwarding requests to the proxy and answering locally; only the proxy
	 * connect and disconnect events set it.
	 */
	private boolean proxyConnected = false;
	/**
	 * While this is false and the proxy is down, peer and peer-info requests are answered with
	 * empty arrays.
	 */
	private boolean directMode = false;
	/**
	 * Maps a session id to the PeerSearch awaiting a proxy reply; the entry is removed once the
	 * reply is answered, and a reply with no entry is rejected.
	 */
	private PeerInfoMap pendingRequests = new PeerInfoMap();
	
	public RunningState(Service2 service) {
		super(service);
	}
	
	@Override
	public final boolean onProxyConnected() {
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Peer service received message about proxy service connection.");
		proxyConnected = true;
		return true;
	}
	
	@Override
	public final boolean onProxyDisconnected() {
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Peer service received message about proxy service connection.");
		proxyConnected = false;
		return true;
	}
	
	@Override
	public final boolean onGetPeers(Event event) {
		PeerService peerService = (PeerService) handler;
		
		if (!(event instanceof GetPeersEvent)) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "Bad event type in onGetPeers: " + event.toString());
			return false;
		}
		GetPeersEvent peerEvent = (GetPeersEvent) event;
		
		// The requested count is reused as the distance reported in the local answer.
		int distance = peerEvent.getCount();
		
		if (proxyConnected == true) { // send get peers info to proxy service
			// The event's count becomes the search distance and its flags become the search count,
			// which onProxyPeersResult tests for 0.
			PeerSearch newRequest = new PeerSearch(peerEvent.getCount(), peerEvent.getFlags());
			// The search is stored under the session id before the discovery request goes out, so
			// the reply for that session can find it.
			pendingRequests.put(new Integer(peerEvent.getSessionId()), newRequest);
			handler.send(new ServiceDiscoveryRequest(peerEvent.getPeer(), peerEvent.getCount(), peerEvent.getPeerId(), peerEvent.getFlags(), ServiceType.PEER, peerEvent.getSessionId()));
			AndroidLogger.getInstance().trace(ServiceType.PEER, "Send peer request to proxy: ssid " + peerEvent.getSessionId() + " distance " + peerEvent.getCount());
		} else {
			PeerInfo[] peers;
			// Without the proxy, the reply goes out immediately with the same session id as the
			// request.
			if (directMode)
				peers = peerService.getDirectPeers();
			else
				peers = new PeerInfo[0];
			PeersAvailableEvent outEvent = new PeersAvailableEvent(peers, distance, ServiceType.PEER, event.getSessionId());
			handler.send(outEvent);
			AndroidLogger.getInstance().trace(ServiceType.PEER, "Found direct peers: sid " + peerEvent.getSessionId() + " result count "+outEvent.getPeers().length);
		}
		return true;
	}
	
	@Override
	public final boolean onStartDirectMode() {
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Peer service received message about start direct mode.");
		directMode = true;
		return true;
	}
	
	@Override
	public final boolean onStopDirectMode() {
		PeerService peerService = (PeerService) handler;

		AndroidLogger.getInstance().trace(ServiceType.PEER, "Peer service received message about stop direct mode.");
		directMode = false;
		peerService.clearHandlers(); // 100% cleanup :)
		return true;
	}
	
	@Override
	public final boolean onProxyPeersResult(Event event) {
		if (!(event instanceof ServiceDiscoveryResponse)) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "Bad event type in onGetPeers: " + event.toString());
			return false;
		}
		ServiceDiscoveryResponse proxyEvent = (ServiceDiscoveryResponse) event;
		DevicePeerInfo[] peers = proxyEvent.getServices();
		
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Discovered "+peers.length+" peers.");
		
		// Unknown session ids, such as a second reply for a session already answered, are rejected
		// with false and nothing is sent.
		PeerSearch request = pendingRequests.getInfo(new Integer(proxyEvent.getSessionId()));
		if (request == null) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "GetPeersRequest not found for sesstion id = " + proxyEvent.getSessionId());
			return false;
		}
		// A search count of 0 merges direct peers first, so they precede proxy peers, and
		// addUniquePeers then drops proxy entries equal to them.
		if (request.getCount() == 0)
			request = ((PeerService) handler).fillPeers(request);
	
		request.addUniquePeers(proxyEvent.getServices());
	
		PeersAvailableEvent outEvent = new PeersAvailableEvent(request.getFoundPeers(), request.getDistance(), ServiceType.PEER, proxyEvent.getSessionId());
		handler.send(outEvent);
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Proxy + Direct peers: sid " + proxyEvent.getSessionId() + " distance " + request.getDistance() + " result count "+outEvent.getPeers().length);
		
		// Removing the entry sends any repeated reply for this session into the not-found branch
		// above.
		pendingRequests.remove(new Integer(proxyEvent.getSessionId()));
		return true;
	}
	
	@Override
	public final boolean onGetPeerInfoFromCache(Event event) {
		PeerService peerService = (PeerService) handler;

		if (!(event instanceof CachePeerInfoEvent)) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "Bad event type in onGetPeerInfoFromCache: " + event.toString());
			return false;
		}
		CachePeerInfoEvent cacheEvent = (CachePeerInfoEvent) event;
		// Only the direct peer collection is consulted and the proxy is never asked, so ids only
		// the proxy knows are absent from the answer.
		PeerSearch request = new PeerSearch(cacheEvent.getInfos());
		request = peerService.lookupPeers(request);
	
		PeerInformationEvent peerEvent = new PeerInformationEvent(request.getFoundPeers(), event.getSessionId());
		handler.send(peerEvent);
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Found direct peer infos in cache: sid " + cacheEvent.getSessionId() + " result count "+peerEvent.peers.length);
		return true;
	}
	
	@Override
	public final boolean onGetPeerInfo(Event event) {
		PeerService peerService = (PeerService) handler;
		
		if (!(event instanceof GetPeerInfoEvent)) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "Bad event type in onGetPeerInfo: " + event.toString());
			return false;
		}
		GetPeerInfoEvent peerEvent = (GetPeerInfoEvent) event;
		PeerSearch request = new PeerSearch(peerEvent.getInfos());
		
		if (proxyConnected == true) { // send get peers info to proxy service
			// Direct matches are collected first and the search is parked; the proxy request still
			// carries every requested id, and its reply is merged with addUniquePeers.
			request = peerService.lookupPeers(request);
			pendingRequests.put(new Integer(peerEvent.getSessionId()), request);
			handler.send(new PeersInfoRequest(peerEvent.getInfos(), ServiceType.PEER, peerEvent.getSessionId()));
			AndroidLogger.getInstance().trace(ServiceType.PEER, "Send get peer info request to proxy: ssid " + peerEvent.getSessionId() + " for " + peerEvent.getInfos().length + " peers.");
		} else {
			PeerInfo[] peers;
			
			if (directMode) {
				// Each requested id becomes a HOTSPOT entry with distance -1, and fillPeerInfo
				// copies the distance from a direct peer with the same id; ids [A, B] with only A
				// direct give A with its distance and B with -1.
				request.addPeerIds(peerEvent.getInfos());
				peers = peerService.fillPeerInfo(request).getFoundPeers();
			} else
				peers = new PeerInfo[0];
			PeerInformationEvent outEvent = new PeerInformationEvent(peers, event.getSessionId());
			handler.send(outEvent);

			AndroidLogger.getInstance().trace(ServiceType.PEER, "Found direct peer infos: sid " + peerEvent.getSessionId() + " result count "+outEvent.peers.length);
		}
		return true;
	}
	
	@Override
	public final boolean onProxyPeerInfoResult(Event event) {
		if (!(event instanceof PeersInfoReceived)) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "Bad event type in onPeerInfoProxyServerResult: " + event.toString());
			return false;
		}
		PeersInfoReceived proxyEvent = (PeersInfoReceived) event;
		PeerInfo[] peers = proxyEvent.getPeers();
	
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Received "+peers.length+" peer infos.");
	
		PeerSearch request = pendingRequests.getInfo(new Integer(proxyEvent.getSessionId()));
		if (request == null) {
			AndroidLogger.getInstance().error(ServiceType.PEER, "GetPeersRequest not found for sesstion id = " + proxyEvent.getSessionId());
			return false;
		}
		// Proxy peers equal to the direct matches found earlier by lookupPeers are skipped.
		request.addUniquePeers(proxyEvent.getPeers());
	
		PeerInformationEvent outEvent = new PeerInformationEvent(request.getFoundPeers(), proxyEvent.getSessionId());
		handler.send(outEvent);
	
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Proxy + Direct peer infos: sid " + proxyEvent.getSessionId() + " result count "+outEvent.peers.length);
		
		// Once this entry is gone, a duplicate proxy reply for the session is rejected instead of
		// answered twice.
		pendingRequests.remove(new Integer(proxyEvent.getSessionId()));
		return true;
	}
	
	@Override
	public final boolean onAddDirectPeer(Event event) {
		// The event must be a LocalSignon, as registered for LOCAL_SIGNON; any other type makes
		// this cast throw.
		LocalSignon signonEvent = (LocalSignon) event;
		PeerService peerService = (PeerService) handler;
		
		// A new RemotePeerInfo is built from the sign-on's channel and device with an empty
		// location and stored under its device id.
		peerService.addDirectPeer(new RemotePeerInfo(signonEvent.getChannel(), signonEvent.getDevice(), new DeviceLocation()));
		return true;
	}
	
	@Override
	public final boolean onRemoveDirectPeer(Event event) {
		// The event must be a LocalSignoff, and the peer is removed by the device id it carries.
		LocalSignoff signoffEvent = (LocalSignoff) event;
		PeerService peerService = (PeerService) handler;
		
		peerService.removeDirectPeer(signoffEvent.getDevice());
		return true;
	}
}
