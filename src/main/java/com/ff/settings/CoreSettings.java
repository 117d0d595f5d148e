/*
 * Defines the core preference options, each with a key, a default value and a validator, and
 * gathers them into the OptionSet that the Preferences base class is built from. The public
 * constructor gets that set from buildDefinitions, while the package-private one takes a set
 * supplied by the caller. The getters and setters are thin wrappers over the base class's typed
 * accessors for a few of the options. The discovery location is stored as text and parsed back
 * when read, so the setter and getter depend on one shared format.
 */
package com.ff.settings;

import com.a.location.GeoPoint2;
import com.a.prefs.Option;
import com.a.prefs.OptionSet;
import com.a.prefs.OptionSetBuilder;
import com.a.prefs.Preferences;
import com.a.prefs.validators.DelegatingValidator;
import com.a.prefs.validators.NonEmptyValidator;
import com.a.prefs.validators.NullSafeValidator;
import com.a.prefs.validators.RangeValidator;

/**
 * Core preference definitions, shared with AppSettings; values are read and written through the
 * Preferences getters and setters, keyed by Option.
 */
public class CoreSettings extends Preferences {

    /**
     * RangeValidator(0, Integer.MAX_VALUE) accepts any non-negative int; the same applies to the
     * other options using it.
     */
    public final static Option peerUpdatePeriod = new Option( "peerUpdatePeriod", Integer.toString( 30 ), new RangeValidator( 0, Integer.MAX_VALUE ) );
    /**
     * Discovery distance and user visibility distance share the same default and range, but they
     * are separate keys, so changing one leaves the other as it was.
     */
    public final static Option peerDiscoveryDistance =
            new Option( "peerDiscoveryDistance", Integer.toString( 29500000 ), new RangeValidator( 0, Integer.MAX_VALUE ) );
    public final static Option userVisibilityDistance =
            new Option( "userVisibilityDistance", Integer.toString( 29500000 ), new RangeValidator( 0, Integer.MAX_VALUE ) );
    /**
     * This option has no default value, so the location stays absent until
     * setPeerDiscoveryLocation stores one.
     */
    public final static Option peerDiscoveryLocation = new Option( "peerDiscoveryLocation", null, new NullSafeValidator( ) );
    /**
     * Boolean defaults in these options are written as text through String.valueOf, so the default
     * stored here is the string false.
     */
    public final static Option discoveryUseLocation =
            new Option( "discoveryUseLocation", String.valueOf( false ), new DelegatingValidator( ) );
    /**
     * The default is 5, and any non-negative int passes validation, including zero.
     */
    public final static Option proximityReconnectPeriod = new Option( "proximityReconnectPeriod", Integer.toString( 5 ), new RangeValidator(
            0, Integer.MAX_VALUE ) );
    /**
     * Log level is limited to 0..6, default 3.
     */
    public final static Option logLevel = new Option( "logLevel", Integer.toString( 3 ), new RangeValidator( 0, 6 ) );
    public final static Option logToFile = new Option( "logToFile", String.valueOf( false ), new DelegatingValidator( ) );
    /**
     * Limited to 0..4.
     */
    public final static Option proximityConnectionType =
            new Option( "proximityConnectionType", Integer.toString( 0 ), new RangeValidator( 0, 4 ) );
    public final static Option fakeProximityConnectionHost =
            new Option( "fakeProximityConnectionHost", "192.168.0.203", new NonEmptyValidator( (byte) 0 ) );
    /**
     * Ports are limited to 1..65534.
     */
    public final static Option fakeProximityConnectionPort =
            new Option( "fakeProximityConnectionPort", Integer.toString( 666 ), new RangeValidator( 1, 65534 ) );

    public final static Option receiveMessages =
            new Option( "receiveMessages", String.valueOf( true ), new DelegatingValidator( ) );

    public static final Option remoteDebugHost = new Option( "remoteDebugHost", "192.168.0.203", new NonEmptyValidator( ) );
    /**
     * The log port defaults to 555 and is held to the same 1..65534 range as the fake proximity
     * port.
     */
    public static final Option remoteLogPort = new Option( "remoteLogPort", Integer.toString( 555 ), new RangeValidator( 1, 65534 ) );
    public static final Option remoteDebugEnabled =
            new Option( "remoteDebugEnabled", String.valueOf( false ), new DelegatingValidator( ) );

    /**
     * The default string is stored and returned verbatim.
     */
    private static Option activeProfileId =
            Option.stringOption( "activeProfileId",
                    "123456000000000000000000000000654321" );

    /**
     * Declared without a default or bounds, unlike the ranged options above it.
     */
    private final static Option loopbackNetworkQuality = Option.integerOption( "loopbackNetworkQuality" );
    /**
     * Defaults to 10; no upper bound other than the int range.
     */
    public final static Option virtualFriendsCount = Option.rangedIntegerOption( "virtualFriendsCount", 10, 0, Integer.MAX_VALUE );
    private final static Option updateServerUrl = Option.stringOption( "updateServerUrl",
            "http://update.example:8080/update-server/update" );

    public final static Option developerMode = Option.booleanOption( "developerMode", false );
    public final static Option selfVisibility = Option.integerOption( "selfVisibility" );

    /**
     * Both start-up flags default to true.
     */
    public final static Option daemonStartRequired = Option.booleanOption( "daemonStartRequired", true );
    public final static Option firstStart = Option.booleanOption( "firstStart", true );

    /**
     * Only 0 or 1 is accepted.
     */
    public final static Option measurementSystem = Option.rangedIntegerOption( "measurementSystem", 0, 0, 1 );

    /**
     * Each instance calls buildDefinitions, so it gets its own newly built option set.
     */
    public CoreSettings( )
    {
        super( buildDefinitions( ) );
    }

    /**
     * Package-private so that AppSettings can pass an extended option set.
     */
    CoreSettings( final OptionSet options )
    {
        super( options );
    }

    /**
     * Builds and returns an option set for this class' settings.
     * 
     * @return built option set
     */
    public static OptionSet buildDefinitions( )
    {
        // Every option declared above is added exactly once, so a new option needs its own add
        // call here to be part of the set that the public constructor uses.
        final OptionSetBuilder builder = new OptionSetBuilder( );
        builder.add( peerUpdatePeriod );
        builder.add( peerDiscoveryDistance );
        builder.add( userVisibilityDistance );
        builder.add( peerDiscoveryLocation );
        builder.add( discoveryUseLocation );
        builder.add( proximityReconnectPeriod );
        builder.add( proximityConnectionType );
        builder.add( logLevel );
        builder.add( logToFile );
        builder.add( fakeProximityConnectionHost );
        builder.add( fakeProximityConnectionPort );
        builder.add( receiveMessages );
        builder.add( remoteDebugHost );
        builder.add( remoteLogPort );
        builder.add( remoteDebugEnabled );
        builder.add( activeProfileId );
        builder.add( developerMode );
        builder.add( virtualFriendsCount );
        builder.add( updateServerUrl );
        builder.add( loopbackNetworkQuality );
        builder.add( selfVisibility );
        builder.add( daemonStartRequired );
        builder.add( firstStart );
        builder.add( measurementSystem );
        return builder.build( );
    }

    //
    // Setters
    //

    public final void setPeerDiscoveryLocation( final GeoPoint2 value )
    {
        // Both branches write to the same option, so a later null call replaces a location stored
        // earlier.
        final Option option = peerDiscoveryLocation;
        // Null clears the stored location; otherwise the GeoPoint2 text is stored, and
        // getPeerDiscoveryLocation reads it back through getLocation, so both formats must agree.
        if( value == null )
        {
            setString( option, null );
        }
        else
        {
            setString( option, value.toString( ) );
        }
    }

    public final void setDeveloperMode( final boolean mode )
    {
        setBoolean( developerMode, mode );
    }

    /**
     * The distance is passed to setInt unchanged; selfVisibility is declared through integerOption
     * with no range, so no bounds are given for it here.
     */
    public final void setSelfVisibility( final int distance )
    {
        setInt( selfVisibility, distance );
    }

    //
    // Getters
    //

    public final boolean isDeveloperMode( )
    {
        // Reads the option that setDeveloperMode writes; its declared default is false.
        return getBoolean( developerMode );
    }

    public final int getSelfVisibility( )
    {
        // Reads the same option that setSelfVisibility writes.
        return getInt( selfVisibility );
    }

    public final int getPeerDiscoveryDistance( )
    {
        // Defaults to 29500000; any non-negative value passes validation.
        return getInt( peerDiscoveryDistance );
    }

    public final int getUserVisibilityDistance( )
    {
        // Kept separate from getPeerDiscoveryDistance, so the two distances can be set apart even
        // though their defaults are equal.
        return getInt( userVisibilityDistance );
    }

    public final GeoPoint2 getPeerDiscoveryLocation( )
    {
        // Parses the text that setPeerDiscoveryLocation stored through GeoPoint2.toString.
        return getLocation( peerDiscoveryLocation );
    }

    public final String getActiveProfileId( )
    {
        // The only accessor for activeProfileId, because the option itself is private to this
        // class.
        return getString( activeProfileId );
    }
}
