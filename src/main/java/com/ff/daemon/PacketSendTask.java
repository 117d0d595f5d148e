/*
 * Runnable posted to the service's packet sender queue that serializes one packet and sends it as
 * a datagram to the given device's id.
 */
package com.ff.daemon;

import com.a.log.Logger;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.PacketSerializer;
import com.ff.proximity.Datagram;
import com.ff.proximity.Peer;

import java.io.IOException;

/**
 * Packet send task.
 */
final class PacketSendTask implements Runnable {

    private NetworkService service;
    private Peer device;
    private Packet packet;

    PacketSendTask( final NetworkService service, final Peer device, final Packet packet )
    {
        this.service = service;
        this.device = device;
        this.packet = packet;
    }

    @Override
    public final void run( )
    {
        try
        {
            final byte[ ] data = PacketSerializer.toBytes( packet );
            Logger.isLoggable( 6 );
            final String deviceId = device.getDeviceId( );
            service.proximityConnection.send( new Datagram( deviceId, data ) );
        }
        catch( final IOException e )
        {
            // A send failure is logged and flagged through sendSignal instead of thrown, so the
            // error never leaves run.
            Logger.log( "NetworkService", 1, "Failed to send packet", e );
            service.sendSignal.set( true );
        }
    }
}
