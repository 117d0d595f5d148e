package com.ff.daemon;

/**
 * State change listener.<br/>
 * <br/>
 * An example:
 * 
 * <pre>
 * public void onStateChanged( )
 * {
 *     final NetworkState state = networkService.getState( );
 *     if( state.connection == ConnectionStatus.READY )
 *     {
 *         System.out.println( &quot;Yay, ready!&quot; );
 *     }
 * }
 * </pre>
 * 
 * It is RECOMMENDED NOT to perform any long blocking operations from inside of this method.<br/>
 * <br/>
 * The feeling is mutual: daemon is not supposed to wait for your listener for too long, so your
 * listener is going to stall the daemon whenever you will block there.
 */
public interface NetworkStateListener {

    /**
     * This method is called when the network service changes its state.
     */
    void onStateChanged( );
}
