/*
 * Turns the profiles of a ContactSource into nearby peers on a loopback connection. getNearbyPeers
 * keeps a list of contact/peer pairs in step with the source: each new contact gets a peer with a
 * random id and a location near the own peer, and pairs whose contact has gone are marked
 * inactive. getPeer and send look pairs up by device id. Pairs are only ever added, so a contact
 * that comes back keeps its old peer.
 */
package com.ff.c.sources;

import com.a.location.GeoPoint2;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.Packet;
import com.ff.daemon.packet.PacketCodec;
import com.ff.daemon.packet.PacketSerializer;
import com.ff.daemon.packet.RequestContactPacket;
import com.ff.profile.Profile;
import com.ff.proximity.Datagram;
import com.ff.proximity.LoopbackConnection;
import com.ff.proximity.Peer;
import com.ff.utils.FakeProfiles;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public final class ContactSourceRegistry extends LoopbackConnection {

    private final static Random random = new Random( );

    private ContactSource source;
    /**
     * Holds ContactPeerPair elements in insertion order. Inactive pairs stay in the list so their
     * peer can be shown again.
     */
    private Vector entries = new Vector( );

    public ContactSourceRegistry( final ContactSource source, final Peer selfPeer )
    {
        super( selfPeer );
        if( source == null )
        {
            throw new IllegalArgumentException( "Contact source cannot be null" );
        }
        this.source = source;
    }

    /**
     * Linear search by device id that returns the first matching pair, active or not, or null when
     * no pair matches.
     */
    private ContactPeerPair findEntry( final String deviceId )
    {
        ContactPeerPair entry = null;
        for( int i = 0; i < entries.size( ); i++ )
        {
            final ContactPeerPair current = (ContactPeerPair) entries.elementAt( i );
            if( current.peer.getDeviceId( ).equals( deviceId ) )
            {
                entry = current;
                break;
            }
        }
        return entry;
    }

    @Override
    public final Peer getPeer( final String deviceId )
    {
        final ContactPeerPair peerEntry = findEntry( deviceId );
        // An inactive pair hides its peer, so a contact dropped by the source looks the same as an
        // unknown id.
        return peerEntry == null || !peerEntry.active ? null : peerEntry.peer;
    }

    @Override
    public final void send( final Datagram datagram ) throws IOException
    {
        final Packet packet = PacketCodec.deserialize( datagram.getData( ) );
        // Every datagram is decoded, but only a RequestContactPacket gets an answer; any other
        // packet is dropped without a reply.
        if( packet instanceof RequestContactPacket )
        {
            final String deviceId = datagram.getDeviceId( );
            Profile contact = null;

            final ContactPeerPair result = findEntry( deviceId );
            if( result != null && result.active )
            {
                contact = result.contact;
            }
            if( contact != null )
            {
                final ContactPacket contactPacket = new ContactPacket( contact );
                final byte[ ] responseData = PacketSerializer.toBytes( contactPacket );
                // The reply goes through the superclass send, addressed to the requesting device
                // id and carrying the pair's profile as a ContactPacket.
                super.send( new Datagram( deviceId, responseData ) );
            }
        }
    }

    @Override
    public final Peer[ ] getNearbyPeers( final int radius )
    {
        // The source is read before the lock is taken. Pairs are matched to it by reference, not
        // equals, so a profile replaced by a new object counts as a new contact.
        final Profile[ ] contacts = source.getContacts( );
        Peer[ ] returnedDevices;
        synchronized( entries )
        {
            // count ends as the number of active pairs: the old pairs matched here plus the pairs
            // added below, which start active.
            int count = 0;
            for( int i = 0; i < entries.size( ); i++ )
            {
                final ContactPeerPair current = (ContactPeerPair) entries.elementAt( i );
                boolean found = false;
                for( int j = 0; j < contacts.length; j++ )
                {
                    if( current.contact == contacts[ j ] )
                    {
                        found = true;
                        count++;
                        break;
                    }
                }
                // Sets active both ways, so a contact that left and came back is listed again with
                // its old peer.
                current.active = found;
            }

            for( int i = 0; i < contacts.length; i++ )
            {
                final Profile contact = contacts[ i ];

                boolean shouldRegister = true;
                for( int j = 0; j < entries.size( ); j++ )
                {
                    final ContactPeerPair current = (ContactPeerPair) entries.elementAt( j );
                    if( contact == current.contact )
                    {
                        shouldRegister = false;
                        break;
                    }
                }

                if( shouldRegister )
                {
                    final String deviceId = FakeProfiles.randomId( );
                    // Offsets fall in [-0.005, 0.005). For example, an own latitude of 50.0 puts
                    // the new peer's latitude between 49.995 and 50.005.
                    final double randomX = -0.005 + random.nextDouble( ) * 0.01;
                    final double randomY = -0.005 + random.nextDouble( ) * 0.01;
                    GeoPoint2 currentLocation = null;
                    final GeoPoint2 oldLocation = selfPeer.getLocation( );
                    // When the own location is unknown, the new peer gets a null location.
                    if( oldLocation != null )
                    {
                        currentLocation = new GeoPoint2( oldLocation.getLatitude( ) + randomX,
                                oldLocation.getLongitude( ) + randomY );
                    }
                    final Peer newPeer = new Peer( deviceId, 0, currentLocation );
                    final ContactPeerPair newEntry = new ContactPeerPair( contact, newPeer );
                    entries.addElement( newEntry );
                    count++;
                }
            }

            // Copies the active peers in list order. The array size matches because count was
            // built from the same active flags.
            returnedDevices = new Peer[ count ];
            count = 0;
            for( int i = 0; i < entries.size( ); i++ )
            {
                final ContactPeerPair current = (ContactPeerPair) entries.elementAt( i );
                if( current.active )
                {
                    returnedDevices[ count ] = current.peer;
                    count++;
                }
            }
        }
        return returnedDevices;
    }
}
