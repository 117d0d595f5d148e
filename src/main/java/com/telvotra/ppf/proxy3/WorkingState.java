/*
 * Running state of ProxyService. It owns a ProxyConnection2 built at construction and tracks
 * whether the proxy link and direct mode are active. Datagrams and channel data arrive through
 * onMessage and reach the connector only when their peer equals the connector's gateway. When the
 * network goes away, the connector is asked to handle each connection type whose flag is set. The
 * flags change only through the public mark and clear methods; this class never sets them itself.
 */
package com.telvotra.ppf.proxy3;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.b.d.command.ChannelDataReceived;
import com.telvotra.ppf.b.d.command.DatagramReceived;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.session.ProxyConnection2;

public final class WorkingState extends ServiceState {
    /**
     * Created once per WorkingState and given both the service and this state.
     */
    private ProxyConnection2 connector;
    private boolean proxyConnected = false;
    private boolean directStarted = false;

    /**
     * The service must be a ProxyService or the cast throws. A ConfigLoadException from
     * ProxyConnection2 is caught by the start handlers, which then keep their current state.
     */
    public WorkingState( Service2 service ) throws ConfigLoadException {
        super( service );
        connector = new ProxyConnection2((ProxyService) service, this);
    }

    @Override
    public final boolean onNetworkPresent() {
        // Only logs the flags and returns true; nothing is reconnected here.
        AndroidLogger.getInstance().trace( ServiceType.APPLICATION, "NETON onNetworkPresent: proxyConnected = " + proxyConnected + " directStarted = " + directStarted );
        return true;
    }

    @Override
    public final boolean onNetworkAbsent() {
        AndroidLogger.getInstance().trace( ServiceType.APPLICATION, "NETOFF onNetworkAbsent: proxyConnected = " + proxyConnected + " directStarted = " + directStarted );
        // Each active type is passed to the connector separately, so with both flags set it is
        // called with PROXY and then DIRECT. The flags themselves are left unchanged.
        if ( proxyConnected )
            connector.handle( ConnectionType.PROXY );
        if ( directStarted )
            connector.handle( ConnectionType.DIRECT );
        return true;
    }

    @Override
    public final boolean onMessage( Event event ) {
        AndroidLogger logger = AndroidLogger.getInstance();
        logger.trace( ServiceType.APPLICATION, event.toString() );

        if ( event instanceof DatagramReceived ) {
            DatagramReceived received = (DatagramReceived ) event;
            // getGateway() must be non-null, or equals throws. A datagram from any other peer is
            // logged as a warning and dropped, and only a matching one is passed on, keyed by its
            // destination.
            if ( connector.getGateway().equals( received.getPeer() ) )
                connector.onDataReceived( received.getDestination().toString(), received.getData() );
            else
                logger.warn( ServiceType.APPLICATION, "Datagram recieved from unknown application: " + received.getPeer() );
        } else if ( event instanceof ChannelDataReceived ) {
            ChannelDataReceived received = (ChannelDataReceived ) event;
            // Channel data is keyed by its source, unlike datagrams, and data from any peer other
            // than the gateway is logged and dropped.
            if ( connector.getGateway().equals( received.getPeer() ) )
                connector.onDataReceived( received.getSource().toString(), received.getData() );
            else
                logger.warn( ServiceType.APPLICATION, "Channel recieved from unknown application: " + received.getPeer() );
        }
        // Returns true for every event, including types that neither branch matches.
        return true;
    }

    public final boolean isProxyConnected() {
        return proxyConnected;
    }

    public final boolean isDirectStarted() {
        return directStarted;
    }

    public final void markProxyConnected() {
        this.proxyConnected = true;
    }

    public final void markDirectStarted() {
        this.directStarted = true;
    }

    public final void clearProxyConnected() {
        this.proxyConnected = false;
    }

    public final void clearDirectStarted() {
        this.directStarted = false;
    }
}
