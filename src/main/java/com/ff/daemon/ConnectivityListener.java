/*
 * Takes integer values and closes both the send and receive gates for any value other than 3, 4 or
 * 6. It never opens them itself.
 */
package com.ff.daemon;

import android.os.Handler;
import android.os.Looper;

import com.core.concurrent.Signal;
import com.common.util.ErrorReporter;
import com.ff.utils.ValueListener;

/**
 * Closes the send and receive gates when connectivity is lost.
 */
public final class ConnectivityListener implements ValueListener {

    final Handler handler = new Handler( Looper.getMainLooper( ) );

    /**
     * Both gates start closed.
     */
    final Signal sendGate = new Signal( false );
    final Signal receiveGate = new Signal( false );

    final NetworkService daemon;

    /**
     * Creates a connectivity listener for the given daemon.
     */
    public ConnectivityListener( final NetworkService daemon )
    {
        super( );
        ErrorReporter.checkNotNull( daemon, "Daemon" );
        this.daemon = daemon;
    }

    static boolean isConnectedState( final int state )
    {
        // Only 4 and 6 count as connected; 3 is exempted separately in onValue.
        return state == 4 || state == 6;
    }

    @Override
    public final void onValue( final int value )
    {
        if( value != 3 && !isConnectedState( value ) )
        {
            sendGate.set( false );
            receiveGate.set( false );
        }
    }
}
