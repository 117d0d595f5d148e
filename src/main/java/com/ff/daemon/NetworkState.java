package com.ff.daemon;

import com.common.util.ErrorReporter;

/**
 * Holds the state of the {@link NetworkService}.<br/><br/>
 * 
 * This includes:
 * <ul>
 * <li>daemon life cycle state ({@link ServiceState#STARTED}, {@link ServiceState#PENDING_STOP} or
 * {@link ServiceState#STOPPED})</li>
 * <li>detailed daemon state (for instance, information on whether any problems are preventing the
 * daemon from operating correctly).</li>
 * </ul>
 */
public final class NetworkState {

    /**
     * The current life cycle state of the daemon.
     */
    public final ServiceState status;

    /**
     * The current state of the underlying network.
     */
    public final ConnectionStatus connection;

    /**
     * Creates a new network state.
     * 
     * @param status the current service state.
     * @param connection the current connection state.
     */
    public NetworkState( final ServiceState status, final ConnectionStatus connection )
    {
        // Immutable. NetworkService replaces the whole object on each change, so one reference
        // from getState() always gives a matching status and connection.
        ErrorReporter.checkNotNull( status, "Status" );
        ErrorReporter.checkNotNull( connection, "Connection status" );
        this.status = status;
        this.connection = connection;
    }
}
