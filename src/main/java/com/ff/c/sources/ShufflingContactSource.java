package com.ff.c.sources;

import com.common.util.ErrorReporter;
import com.ff.profile.Profile;
import com.ff.utils.BytesProvider;
import com.ff.utils.FakeProfiles;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

/**
 * Contact source with periodic contact change.<br/><br/>
 *
 * This class emulates existence of external contacts randomly changing their properties from time to
 * time during the whole lifetime (or at least while an app is running).
 *
 */
public final class ShufflingContactSource implements ContactSource {

    /**
     * Shared with ShuffleTask, so every shuffle step draws from this one generator.
     */
    static final Random random = new Random();

    /**
     * Parallel arrays: active[i] says whether contacts[i] is currently reported, and both always
     * have the same length. They are package-visible so ShuffleTask can change them in place.
     */
    Profile[ ] contacts = new Profile[ 0 ];
    boolean active[ ] = new boolean[ 0 ];

    private Timer timer;
    /**
     * Delay bounds in milliseconds; restart() sets them to 5000 and 10000.
     */
    private int minDelay = -1;
    private int maxDelay = -1;

    /**
     * Creates a shuffling contact source.
     *
     * @param count the desired number of contacts
     * @param avatarGenerator the avatar generator to be used to produce photos for contacts
     */
    public ShufflingContactSource( final int count, final BytesProvider avatarGenerator )
    {
        ErrorReporter.checkNotNull( avatarGenerator, "Avatar generator" );
        contacts =  new Profile[ count ];
        active = new boolean[ count ];
        // Every contact starts active, with a photo from the generator.
        for( int i = 0; i < contacts.length; i++ )
        {
            contacts[ i ] = FakeProfiles.createProfile( );
            contacts[ i ].setPhoto( avatarGenerator.getBytes( ) );
            active[ i ] = true;
        }
    }

    final void scheduleNext( )
    {
        // A null timer means the source is not running, so the chain of self-rescheduling tasks
        // stops here.
        if( timer != null )
        {
            // The delay is uniform over minDelay..maxDelay inclusive; with 5000 and 10000,
            // nextInt(5001) gives 0..5000, so 5000..10000 ms.
            final long delay = minDelay + random.nextInt( maxDelay - minDelay + 1 );
            timer.schedule( new ShuffleTask( this ), delay );
        }
    }

    @Override
    public final Profile[ ] getContacts( )
    {
        // Only active contacts are returned, in array order. The array is new on each call, but
        // its Profile objects are the ones ShuffleTask keeps changing.
        final Vector contactsVector = new Vector( );
        for( int i = 0; i < active.length; i++ )
        {
            final Profile contact = contacts[ i ];
            if( active[ i ] )
            {
                contactsVector.addElement( contact );
            }
        }
        final Profile[ ] currentContacts = new Profile[ contactsVector.size( ) ];
        contactsVector.copyInto( currentContacts );
        return currentContacts;
    }

    /**
     * Sets the delay bounds, then restarts only if already running: the old timer and its pending
     * task are cancelled and a fresh timer starts.
     */
    public final void restart( )
    {
        minDelay = 5000;
        maxDelay = 10000;
        if( timer != null )
        {
            if( timer != null )
            {
                timer.cancel( );
                timer = null;
            }
            start( );
        }
    }

    /**
     * Does nothing if a timer already exists.
     */
    public final void start( )
    {
        if( timer == null )
        {
            timer = new Timer( );
            scheduleNext( );
        }
    }
}
