/*
 * Extends CoreSettings with four application options. buildOptions merges them with the core
 * definitions before the superclass constructor runs. The theme option is read and written through
 * typed accessors.
 */
package com.ff.settings;

import com.a.prefs.Option;
import com.a.prefs.OptionSet;
import com.a.prefs.OptionSetBuilder;
import com.a.prefs.validators.DelegatingValidator;
import com.a.prefs.validators.RangeValidator;

public final class AppSettings extends CoreSettings {

    /**
     * Default is 9, with an accepted range of 0 to Integer.MAX_VALUE.
     */
    public final static Option logExceptionMoreLines =
            new Option( "logExceptionFormatterMoreLines", Integer.toString( 9 ),
                    new RangeValidator( 0, Integer.MAX_VALUE ) );
    private final static Option serviceProfiling =
            new Option( "serviceProfilingEnabled",
                    String.valueOf( false ),
                    new DelegatingValidator( ) );
    public final static Option networkType =
            new Option( "ppfNetworkType", String.valueOf( 0 ),
                    new RangeValidator( ) );

    private final static Option currentTheme = Option.integerOption( "currentTheme" );

    public AppSettings( )
    {
        // buildOptions is static because it runs as the argument to super, before this instance
        // exists.
        super( buildOptions( ) );
    }

    private static OptionSet buildOptions( )
    {
        final OptionSetBuilder builder = new OptionSetBuilder( );
        // The core definitions go in first, followed by this class's own options.
        builder.addAll( CoreSettings.buildDefinitions( ) );
        builder.add( logExceptionMoreLines );
        builder.add( serviceProfiling );
        builder.add( networkType );
        builder.add( currentTheme );
        return builder.build( );
    }

    public final int getCurrentTheme()
    {
        return getInt( currentTheme );
    }

    public final void setCurrentTheme( final int theme )
    {
        setInt( currentTheme, theme );
    }
}
