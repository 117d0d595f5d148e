/*
 * Android service whose binding returns a DaemonBinder and whose destruction synchronously stops
 * the application's NetworkService.
 */
package com.ff.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.a.log.Logger;
import com.zentarel.ContactApplication;

public class DaemonService extends Service {

	private final DaemonBinder binder;

	private final ContactApplication application;
	private final NetworkService daemon;

	public DaemonService()
	{
		binder = new DaemonBinder( this );
		application = ContactApplication.getInstance( );
		// The daemon is fetched once, at construction, from the application singleton.
		daemon = application.getDaemon( );
	}

	@Override
	public IBinder onBind( final Intent intent )
	{
		return binder;
	}

	@Override
	public void onCreate()
	{
		Logger.info( "ContactExchangeService", "onCreate" );
	}
	
    @Override
    public synchronized void onDestroy( )
    {
        Logger.info( "ContactExchangeService", "onDestroy" );
        try
        {
            daemon.stop( );
        }
        catch( final InterruptedException e )
        {
            Logger.error( "ContactExchangeService", "Interrupted while joining network service", e );
            // Sets the interrupt flag again, since catching the exception cleared it, so code
            // further up still sees the interruption.
            Thread.currentThread( ).interrupt( );
        }
    }
}
