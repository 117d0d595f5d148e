/*
 * Registers one logging handler for each sign-on, proxy and loader event of interest under the
 * LISTENER service type, then enters InitialState. Each handler is given a reference to this
 * service, and each one only traces what it receives and returns false.
 */
package com.telvotra.ppf.peer3;

import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.diacce.load.unit.UnitLoadingEvent;
import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.proxy2.ProxyEvent;

public final class PeerService extends DispatchService {
	/**
	 * Static field that the class initialiser sets to null; nothing in this class writes it
	 * afterwards.
	 */
	private static ServiceListener listener;
        
    static {
        listener = null;
    }

    public PeerService( final Dispatcher dispatch) {
        super( dispatch, ServiceType.LISTENER );

        // Each EventId pairs an event kind with a source service type. The sign-on events use
        // PPF_DIRECT, the channel, datagram and discovery opcodes use PROXY, and download progress
        // uses DCE_LOADER.
        addHandler( new EventId( ProxyEvent.LOCAL_SIGNON, ServiceType.PPF_DIRECT ), new LocalSignOnListener( this ));
        addHandler( new EventId( ProxyEvent.LOCAL_SIGNOFF, ServiceType.PPF_DIRECT ), new LocalSignOffListener( this ));
        addHandler( new EventId(ProxyOpcode.serviceDiscoveryResponse, ServiceType.PROXY), new ServiceDiscoveryListener(this) );
        addHandler( new EventId(ProxyOpcode.datagramReceived, ServiceType.PROXY), new DatagramListener(this) );
        addHandler( new EventId(ProxyOpcode.dataSendViaChannel, ServiceType.PROXY), new ChannelSentListener(this) );
        addHandler( new EventId(ProxyOpcode.datReceivedViaChannel, ServiceType.PROXY), new ChannelReceiveListener(this) );
        addHandler( new EventId(ProxyOpcode.receivedPeersInfo, ServiceType.PROXY), new GetPeersListener(this) );
        addHandler( new EventId(UnitLoadingEvent.downloadProgressEvent,ServiceType.DCE_LOADER), new DownloadProgressListener(this));
        
        // The state is set only after all eight handlers have been registered.
        setState( new InitialState( this ));
    }
}
