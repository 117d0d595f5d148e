package com.ff.daemon;

/**
 * Connection status of the {@link NetworkService}.
 */
public final class ConnectionStatus {
    /**
     * Usual state: unknown (normally because it has not been updated since start or stop).
     */
    public final static ConnectionStatus UNKNOWN = new ConnectionStatus( "Unknown" );

    /**
     * Usual state: the underlying connections are being established/reestablished.
     */
    public final static ConnectionStatus ESTABLISHING = new ConnectionStatus( "Establishing" );

    /**
     * Usual state: location is being determined.
     */
    public final static ConnectionStatus DETERMINING_LOCATION =
            new ConnectionStatus( "Determining location" );

    /**
     * Usual state: all underlying connections up and working, all systems go.
     */
    public final static ConnectionStatus READY = new ConnectionStatus( "Ready" );

    /**
     * Network error state.
     */
    public final static ConnectionStatus BROKEN_NETWORK = new ConnectionStatus( "Broken due to network fail" );

    /**
     * Location error state.
     */
    public final static ConnectionStatus BROKEN_LOCATION = new ConnectionStatus( "Broken due to location fail" );

    /**
     * Textual description.
     */
    private final String description;

    /**
     * The constructor is private, so only these six instances exist and NetworkService can compare
     * them with ==.
     */
    private ConnectionStatus( final String description )
    {
        this.description = description;
    }

    /**
     * @return the textual description of this state
     */
    @Override
    public final String toString( )
    {
        // The description is text for display and logs only.
        return description;
    }
}
