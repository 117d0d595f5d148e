/*
 * Worker thread that blocks on the service's proximity connection for datagrams and resolves each
 * sender's peer. It then posts the datagram and peer to the event handler queue as an
 * IncomingPacketHandler. It runs until a stop is requested or receiving fails.
 */
package com.ff.daemon;

import com.core.concurrent.SlaveThread;
import com.a.log.Logger;
import com.ff.proximity.Datagram;
import com.ff.proximity.Peer;

import java.io.IOException;

final class ReceiverSlave extends SlaveThread {

    final NetworkService service;

    public ReceiverSlave( final NetworkService service )
    {
        super( "Reciever Slave" );
        this.service = service;
    }

    @Override
    public final void run( )
    {
        while( !isStopRequested( ) )
        {
            try
            {
                final Datagram device;
                device = service.proximityConnection.receive( );
                Logger.isLoggable( 6 );
                final String deviceId = device.getDeviceId( );
                // Lookup tries the discovery results first, then the connection, then a bare Peer
                // with only the id, so the handler always gets a non-null peer.
                Peer bonjourDevice = service.discovery.findPeer( deviceId );
                if( bonjourDevice == null )
                {
                    Logger.warn( "NetworkService", "Unknown device id (" + deviceId + ")" );
                    try
                    {
                        bonjourDevice = service.proximityConnection.getPeer( deviceId );
                    }
                    catch( final IOException e )
                    {
                        // A failed lookup is only logged, and the datagram is still delivered.
                        Logger.log( "NetworkService", 2, "Failed to clarify device information", e );
                    }
                    if( bonjourDevice == null )
                    {
                        bonjourDevice = new Peer( deviceId );
                    }
                }
                service.eventHandler.post( new IncomingPacketHandler( this, device, bonjourDevice ) );
            }
            catch( final IOException e )
            {
                Logger.log( "NetworkService", 1, e );
                service.sendSignal.set( true );
                // A receive failure sets sendSignal and ends the loop, so this thread exits.
                break;
            }
        }
    }
}
