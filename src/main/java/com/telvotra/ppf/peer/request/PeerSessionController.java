/*
 * Holds outgoing datagram and data requests keyed by session id, asks for the target device's peer
 * information under that same id, and completes each request when the matching reply arrives. A
 * reply naming a non-proxy peer sends the payload straight to that peer's address. Otherwise the
 * payload goes through the proxy, but only while the enabled flag, switched by the proxy connect
 * and disconnect events, is on.
 */
package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;
import com.telvotra.ppf.peer2.PeerType;
import com.telvotra.ppf.peer.event.CachePeerInfoEvent;
import com.telvotra.ppf.peer.event.PeerInformationEvent;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.RemotePeerInfo;
import com.telvotra.ppf.proxy2.SendData;
import com.telvotra.ppf.proxy2.SendDatagram;
import com.telvotra.ppf.b.d.command.ChannelSendError;
import com.telvotra.ppf.b.d.command.SendDataRequest;
import com.telvotra.ppf.b.d.command.SendDatagramRequest;
import com.telvotra.ppf.proxy.DataProxyChannel;
import com.telvotra.ppf.proxy.DgramProxyChannel;

import java.util.HashMap;

/**
 * Keeps channel requests until the information about the target peer
 * arrives, then sends them directly or through the proxy.
 * 
 */
public final class PeerSessionController extends State
{	
	/**
	 * Ctr.
	 * @param owner state's owner
	 */
	public PeerSessionController(Service2 owner)
	{
		super(owner);
		enabled = false;
		pendingRequests = new HashMap();
		
		this.owner = (PeerRequestDispatcher)owner;
	}
	
	/**
	 * enable proxy 
	 * @return boolean
	 */
	public final boolean enable()
	{
		enabled = true;

		return true;
	}	
	
	/**
	 * disable proxy
	 * @return true
	 */
	public final boolean disable()
	{
		enabled = false;
		
		return true;
	}	
	
	/**
	 * Stores a datagram request and asks for the target peer's information.
	 * @param e Event
	 * @return true
	 */
	public final boolean onRawPayloadRequest(Event e)
	{
		DgramProxyChannel ev = (DgramProxyChannel)e;

		// A second request with the same session id replaces the earlier pending one, since
		// HashMap.put keeps one value per key.
		pendingRequests.put(
				new Integer(ev.getSessionId()), 
						new RawPayloadRequest(ev.getData(), ev.getAppId(), ev.getDevice()));
		
		sendRequest(ev.getDevice(), ev.getSessionId());
		
		return true;
	}
	/**
	 * Stores a data request and asks for the target peer's information.
	 * @param e Event
	 * @return true
	 */
	public final boolean onIntPayloadRequest(Event e)
	{
		DataProxyChannel ev = (DataProxyChannel)e;		

		pendingRequests.put(
				new Integer(ev.getSessionId()), 
						new IntPayloadRequest(ev.getSessionId(), ev.getData(), ev.getAppId(), ev.getDevice()));
		
		sendRequest(ev.getDevice(), ev.getSessionId());
		
		return true;
	}
	
	/**
	 * Completes the pending request that belongs to the peer information.
	 * @param ev Event
	 * @return true
	 */
	public final boolean onPeerInfo(Event ev)
	{
		// Removing the entry means each request is completed at most once; a reply whose session
		// id has no entry is only logged.
		PeerRequest waiter = (PeerRequest)pendingRequests.remove(new Integer(ev.getSessionId()));

		AndroidLogger.getInstance().info(ServiceType.PROXY_SELECTOR, "OnPeerInfo, waiter: " + waiter);
		
		if(waiter != null)
		{
			PeerInformationEvent response = (PeerInformationEvent)ev;
			
			// No peer, a null first entry or a proxy-type peer all mean no direct address is
			// known, so delivery falls back to the proxy.
			if(response.peers.length == 0 || response.peers[0] == null 
					|| response.peers[0].getKind() == PeerType.PROXY)
			{
				if(enabled)
				{
					sendResponse((PayloadRequest)waiter, null);
				}
				else
				{
					// With the proxy down, a data request is answered with ChannelSendError
					// carrying its request id, while a datagram request is dropped without notice.
					PayloadRequest req = (PayloadRequest)waiter;
					
					if(req instanceof IntPayloadRequest)			
					{
						owner.send(new ChannelSendError(((IntPayloadRequest)req).getRequestId()));
					}					
				}
			}
			else
			{
				// Only the first peer in the reply is used, and it is read as a RemotePeerInfo to
				// obtain its endpoint.
				RemotePeerInfo p = (RemotePeerInfo)response.peers[0];
				
				sendResponse((PayloadRequest)waiter, p.getAddress());									
			}
		}
		
		return true;
	}	

	private void sendResponse(PayloadRequest request, Endpoint peer)
	{
		// A non-null endpoint selects a direct send (SendDatagram or SendData), while null selects
		// the proxy request forms (SendDatagramRequest or SendDataRequest). The data variants also
		// carry the request id.
		if(request instanceof RawPayloadRequest)
		{
			if(peer != null)
			{
				owner.send(new SendDatagram(request.getDeviceId(), request.getAppId(), peer, request.getPayload(), ServiceType.PROXY_SELECTOR));				
			}
			else
			{
				owner.send(new SendDatagramRequest(request.getDeviceId(),  
						request.getPayload(), request.getAppId(), ServiceType.PROXY_SELECTOR));							
			}
		}
		else if(request instanceof IntPayloadRequest)
		{
			IntPayloadRequest req = (IntPayloadRequest)request;
			
			if(peer != null)
			{
				owner.send(new SendData(	req.getDeviceId(), req.getAppId(), peer, 
						req.getPayload(), ServiceType.PROXY_SELECTOR, req.getRequestId()));				
			}
			else
			{					
				owner.send(new SendDataRequest(
									req.getDeviceId(), req.getAppId(), 
									req.getPayload(), ServiceType.PROXY_SELECTOR, req.getRequestId()));
			}
		}
	}
	
	private void sendRequest(DeviceId devId, int id)
	{
		// The lookup reuses the session id, which is how onPeerInfo later finds the pending
		// request in the map.
		owner.send(new CachePeerInfoEvent(new DeviceId[]{devId}, ServiceType.PROXY_SELECTOR, id));
	}
	
	private boolean enabled;
	/**
	 * Maps Integer session ids to PeerRequest objects; the two request handlers add to it and
	 * onPeerInfo removes from it.
	 */
	private HashMap pendingRequests;
	
	private PeerRequestDispatcher owner;
}
