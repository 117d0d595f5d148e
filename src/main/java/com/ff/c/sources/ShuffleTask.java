/*
 * Makes one random change to a ShufflingContactSource each time it runs and then schedules a new
 * task. The chain goes on for as long as the source keeps a timer.
 */
package com.ff.c.sources;

import com.core.util.RandomUtils;
import com.ff.utils.FakeProfiles;

import java.util.TimerTask;

final class ShuffleTask extends TimerTask {

    private ShufflingContactSource source;

    ShuffleTask( ShufflingContactSource source )
    {
        this.source = source;
    }

    @Override
    public final void run( )
    {
        // With no contacts nothing is changed, but the next run is still scheduled below.
        if( source.contacts.length != 0 )
        {
            final int index = ShufflingContactSource.random.nextInt( source.contacts.length );
            // Seven equally likely actions pick one random contact. Case 0 redraws its active
            // flag, and cases 1 to 6 overwrite one profile field. Except for the nickname, each
            // field gets a new random value or null, with even odds.
            switch( ShufflingContactSource.random.nextInt( 7 ) )
            {
                case 0:
                    // This is a coin flip, so the flag may stay as it was.
                    source.active[ index ] = ShufflingContactSource.random.nextInt( 2 ) == 1;
                    break;
                case 1:
                    source.contacts[ index ].setNick( FakeProfiles.randomNickname( ) );
                    break;
                case 2:
                    source.contacts[ index ].setEmail( RandomUtils.nextBoolean( ShufflingContactSource.random ) ? FakeProfiles.randomEmail( )
                            : null );
                    break;
                case 3:
                    source.contacts[ index ].setMobile( RandomUtils.nextBoolean( ShufflingContactSource.random ) ? FakeProfiles.randomPhone( )
                            : null );
                    break;
                case 4:
                    source.contacts[ index ].setCountry( RandomUtils.nextBoolean( ShufflingContactSource.random ) ? FakeProfiles.randomCountry( )
                            : null );
                    break;
                case 5:
                    source.contacts[ index ].setCity( RandomUtils.nextBoolean( ShufflingContactSource.random ) ? FakeProfiles.randomCity( )
                            : null );
                    break;
                case 6:
                    source.contacts[ index ].setStatus( RandomUtils.nextBoolean( ShufflingContactSource.random ) ? FakeProfiles.randomStatus( )
                            : null );
                    break;
            }
        }
        source.scheduleNext( );
    }
}
