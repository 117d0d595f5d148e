package com.ff.daemon;

import com.core.concurrent.Signal;
import com.core.concurrent.SlaveThread;
import com.core.concurrent.TaskQueue;
import com.core.network.ConnectivityMonitor;
import com.common.util.ErrorReporter;
import com.core.util.ListenerRegistry;
import com.ff.daemon.packet.Packet;
import com.ff.proximity.LocationConnection;
import com.ff.proximity.Peer;
import com.ff.settings.CoreSettings;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A <em>local network interaction daemon</em>.<br/>
 * 
 * This class is the component responsible for interaction among nearby devices.
 */
public final class NetworkService {

    /**
     * Event listeners are package-visible for the worker classes. State listeners live in
     * classListeners, guarded by its own monitor.
     */
    final ListenerRegistry eventListeners = new ListenerRegistry( );
    private final ListenerRegistry classListeners = new ListenerRegistry( );

    final TaskQueue eventHandler = new TaskQueue( 10, "Network Event Handler" );
    final TaskQueue packetSender = new TaskQueue( 256, "Packet sender" );
    final ReceiverSlave receiver = new ReceiverSlave( this );
    final DiscoverySlaveThread discovery = new DiscoverySlaveThread( this );
    /**
     * Extra worker threads; access is synchronized on the vector itself.
     */
    final Vector slaves = new Vector( );
    final Signal reconnectSignal = new Signal( false );
    final Signal sendSignal = new Signal( false );

    /**
     * state is replaced, never changed in place, and only under stateLock.
     */
    final Object stateLock = new Object( );
    NetworkState state = new NetworkState( ServiceState.STOPPED, ConnectionStatus.UNKNOWN );
    private SlaveThread connectionSlave = new HeartbeatThread( this );

    final ConnectivityMonitor connectivity;
    final LocationConnection proximityConnection;
    final CoreSettings config;
    final Vector extraDiscoveryPoints;

    /**
     * Creates a new <em>network service</em> to interact with other devices.
     * 
     * @param connectivity the connectivity manager
     * @param connection the connection being used
     * @param config the current configuration
     * @param extraDiscoveryPoints the vector of extra discovery points
     */
    public NetworkService( final ConnectivityMonitor connectivity, final LocationConnection connection,
            final CoreSettings config, final Vector extraDiscoveryPoints )
    {
        ErrorReporter.checkNotNull( connectivity, "Connectivity manager" );
        ErrorReporter.checkNotNull( connection, "Proximity connection" );
        ErrorReporter.checkNotNull( config, "Config" );
        ErrorReporter.checkNotNull( extraDiscoveryPoints, "Extra discovery points" );
        this.connectivity = connectivity;
        this.proximityConnection = connection;
        this.config = config;
        this.extraDiscoveryPoints = extraDiscoveryPoints;
    }

    /**
     * No-op when unchanged, so listeners see only real changes. They are notified after stateLock
     * is released, so listener code never runs while holding it.
     */
    final void setConnectionStatus( final ConnectionStatus connection )
    {
        synchronized( stateLock )
        {
            if( state.connection == connection )
            {
                return;
            }
            state = new NetworkState( state.status, connection );
        }

        notifyListeners( );
    }

    /**
     * PENDING_STOP keeps the connection status, and any other status resets it to UNKNOWN. For
     * example, READY stays READY on PENDING_STOP and becomes UNKNOWN on STOPPED.
     */
    private void setStatus( final ServiceState status )
    {
        synchronized( stateLock )
        {
            if( state.status == status )
            {
                return;
            }
            if( status == ServiceState.PENDING_STOP )
            {
                state = new NetworkState( status, state.connection );
            }
            else
            {
                state = new NetworkState( status, ConnectionStatus.UNKNOWN );
            }
        }

        notifyListeners( );
    }

    /**
     * Starts the packet sender, the built-in slaves and all extra slaves.
     */
    final void startSlaves( )
    {
        // stopSlaves undoes these steps in reverse order.
        packetSender.start( );
        receiver.startSlave( );
        discovery.startSlave( );
        synchronized( slaves )
        {
            for( int i = 0; i < slaves.size( ); i++ )
            {
                ( (SlaveThread) slaves.elementAt( i ) ).startSlave( );
            }
        }
    }

    /**
     * Stops all extra slaves, the built-in slaves and the packet sender.
     */
    final void stopSlaves( )
    {
        synchronized( slaves )
        {
            for( int i = 0; i < slaves.size( ); i++ )
            {
                // Each extra slave is stopped and awaited before the next one. The slaves lock is
                // held meanwhile, so addSlave waits until all have exited.
                final SlaveThread slave = (SlaveThread) slaves.elementAt( i );
                slave.stopSlave( );
                slave.awaitExit( );
            }
        }
        discovery.stopSlave( );
        discovery.awaitExit( );
        receiver.stopSlave( );
        receiver.awaitExit( );
        // The packet sender stops last, after every slave has exited.
        packetSender.shutdown( false );
    }

    /**
     * Notifies all state listeners; called outside of the state lock.
     */
    final void notifyListeners( )
    {
        // Listeners run on the caller's thread while the monitor is held, so add/removeListener
        // calls from other threads wait until every listener has returned.
        synchronized( classListeners )
        {
            final Enumeration enumeration = classListeners.getListeners( NetworkStateListener.class );
            while( enumeration.hasMoreElements( ) )
            {
                final NetworkStateListener listener = (NetworkStateListener) enumeration.nextElement( );
                listener.onStateChanged( );
            }
        }
    }

    /**
     * Gets the current network state.
     */
    public final NetworkState getState( )
    {
        synchronized( stateLock )
        {
            return state;
        }
    }

    /**
     * Adds a custom worker thread to this service.
     * 
     * @param slave custom worker thread
     */
    public final void addSlave( SlaveThread slave )
    {
        ErrorReporter.checkNotNull( slave, "Extra slave" );
        synchronized( slaves )
        {
            slaves.addElement( slave );
        }
    }

    /**
     * Sends a packet to a device.
     * 
     * @param device the destination device
     * @param packet the packet to send
     */
    public final void sendPacket( final Peer device, final Packet packet )
    {
        // Queued and sent asynchronously; a send failure is not reported to the caller.
        final PacketSendTask task = new PacketSendTask( this, device, packet );
        packetSender.post( task );
    }

    /**
     * Adds a state listener.
     * 
     * @param listener the network state listener to be added.
     */
    public final void addListener( final NetworkStateListener listener )
    {
        synchronized( classListeners )
        {
            classListeners.add( NetworkStateListener.class, listener );
        }
    }

    /**
     * Adds a proximity listener.
     * 
     * @param listener the proximity listener to be added.
     */
    public final void addNetworkListener( final NetworkEventListener listener )
    {
        eventListeners.add( NetworkEventListener.class, listener );
    }

    /**
     * Sets the proximity state.
     * 
     * @param enabled whether discovery polling should be enabled
     */
    public final void setProximityEnabled( final boolean enabled )
    {
        // Only toggles discovery polling; the service state is unaffected.
        discovery.pollSignal.set( enabled );
    }

    /**
     * Starts this service.
     */
    public final synchronized void start( )
    {
        // stop() is synchronized too, so start() can only observe STARTED or STOPPED, never
        // PENDING_STOP.
        if( state.status != ServiceState.STARTED )
        {
            // Status goes to STARTED before any thread starts.
            setStatus( ServiceState.STARTED );
            connectionSlave.startSlave( );
            eventHandler.start( );
        }
    }

    public final void removeListener( final NetworkStateListener listener )
    {
        synchronized( classListeners )
        {
            classListeners.remove( NetworkStateListener.class, listener );
        }
    }

    /**
     * Initiates a synchronous shutdown of the service.
     */
    public final synchronized void stop( ) throws InterruptedException
    {
        // Only a started service is stopped; in any other state this is a no-op.
        if( state.status == ServiceState.STARTED )
        {
            setStatus( ServiceState.PENDING_STOP );
            // Event handling is shut down before the heartbeat thread is stopped.
            eventHandler.shutdown( true );
            try
            {
                connectionSlave.stopSlave( );
                connectionSlave.joinSlave( );
            }
            finally
            {
                // STOPPED is reached even if joining is interrupted; the InterruptedException
                // still propagates.
                setStatus( ServiceState.STOPPED );
            }
        }
    }

    /**
     * Raises the reconnect signal.
     */
    public final synchronized void requestSend( )
    {
        reconnectSignal.set( true );
    }
}
