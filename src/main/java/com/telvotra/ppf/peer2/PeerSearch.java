/*
 * Accumulates the result of one peer query. A discovery search is built from a distance and a
 * count and only collects found peers. An info search is built from device ids, which wait in a
 * pending queue until markPeerFound moves each one into the found list. RunningState creates these
 * searches and PeerService fills them from its direct peers before the result is read with
 * getFoundPeers.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.peer.collection.PeerList;
import com.telvotra.ppf.peer.collection.PeerQueue;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;

public final class PeerSearch {
	/**
	 * Copied into the outgoing PeersAvailableEvent; RunningState passes the request's count here.
	 */
	private int distance = 0;
	/**
	 * RunningState fills this from the request flags, and a value of 0 makes it merge the direct
	 * peers before the proxy results.
	 */
	private int count = 0;
	private PeerList foundPeers = new PeerList();
	/**
	 * Stays null for searches built with the distance/count constructor, so on those markPeerFound
	 * and getPendingPeers only log an error.
	 */
	private PeerQueue pendingPeers;
	
	public PeerSearch(int distance, int count) {
		this.distance = distance;
		this.count = count;
	}
	
	/**
	 * Every id starts pending, and nothing is found until PeerService.lookupPeers matches ids
	 * against the direct peers.
	 */
	public PeerSearch(DeviceId[] peers) {
		pendingPeers = new PeerQueue();
	
		for (int ix = 0, maxcount = peers.length; ix < maxcount; ix++) {
			pendingPeers.add(peers[ix]);
		}
	}
	
	public final int getDistance() {
		return distance;
	}
	
	public final void markPeerFound(DeviceId id, PeerInfo peerData) {
		if (pendingPeers == null)
			AndroidLogger.getInstance().error(ServiceType.PEER, "Not peer info request.");
		else {
			// Moves the id from the pending queue to the found list, so later readers of
			// getPendingPeers no longer see it.
			pendingPeers.remove(id);
			foundPeers.add(peerData);
		}
	}
	
	/**
	 * Add peers by platform id. For each peer will be added info object.
	 * Each object will have unknown (-1) distance.
	 * 
	 * @param ids
	 *            list of records with peer id
	 */
	public final void addPeerIds(DeviceId[] ids) {
		for (int ix = 0, maxix = ids.length; ix < maxix; ix++) {
			// No lookup happens here; distances stay -1 until updatePeerInfo copies them from
			// matching direct peers.
			foundPeers.add(new PeerInfo(PeerType.HOTSPOT, ids[ix],  -1, new DeviceLocation()));
		}
	}
	
	public final void addUniquePeers(PeerInfo[] peers) {
		for (int infoIx = 0, infoCount = peers.length; infoIx < infoCount; infoIx++) {
			boolean unique = true;
			// The size is read again for each incoming peer, so peers added earlier in this call
			// are compared too; with found [A] and input [A, B, B], only one B is added, judged by
			// PeerInfo.equals.
			for (int found = 0, foundCount = foundPeers.size(); found < foundCount; found++) {
				if (peers[infoIx].equals(foundPeers.getPeer(found))) {
					unique = false;
					break;
				}
			}
			if (unique) {
				foundPeers.add(peers[infoIx]);
			}
		}
	}
	
	public final int getCount() {
		return count;
	}
	
	/**
	 * Update distance to each already found peer with the same device id.
	 * 
	 * @param peerInfo
	 *            list of peer info
	 */
	public final void updatePeerInfo(PeerInfo[] peerInfo) {
		for (int inix = 0, incount = peerInfo.length; inix < incount; inix++) {
			for (int ix = 0, icount = foundPeers.size(); ix < icount; ix++) {
				// Matching is by device id only, and when several inputs share an id, the last
				// one's distance is kept.
				if (peerInfo[inix].getDeviceId().equals(foundPeers.getPeer(ix).getDeviceId())) {
					foundPeers.getPeer(ix).setDistance(peerInfo[inix].getDistance());
				}
			}
		}
	}
	
	public final PeerInfo[] getFoundPeers() {
		PeerInfo[] outPeers = new PeerInfo[foundPeers.size()];
		foundPeers.toArray(outPeers);
		return outPeers;
	}
	
	public final DeviceId[] getPendingPeers() {
		DeviceId outPeers[];
		if (pendingPeers != null) {
			outPeers = new DeviceId[pendingPeers.size()];
			pendingPeers.toArray(outPeers);
		} else {
			AndroidLogger.getInstance().error(ServiceType.PEER, "List of peers to search is not exists.");
			// An empty array keeps callers' loops valid when the search has no pending queue.
			outPeers = new DeviceId[0];
		}
		return outPeers;
	}
}
