/*
 * Immutable pair of a non-null location and a positive radius, with value equality over both
 * fields.
 */
package com.ff.daemon;

import com.a.location.GeoPoint2;
import com.common.util.ErrorReporter;

/**
 * A handy data class representing location and radius.
 */
public final class LocationRadius {

    public final GeoPoint2 location;
    public final double radius;

    public LocationRadius( final GeoPoint2 address, final double radius )
    {
        ErrorReporter.checkNotNull( address, "Location" );
        final boolean ok;
        // NaN also fails this test, so a NaN radius is rejected along with zero and negative
        // values.
        ok = radius > 0.0;
        if( !ok )
        {
            throw new RuntimeException( "Radius should be > 0" );
        }
        this.location = address;
        this.radius = radius;
    }

    @Override
    public boolean equals( final Object object )
    {
        final boolean isEqual;
        if( object == null )
        {
            isEqual = false;
        }
        else if( !( object instanceof LocationRadius ) )
        {
            isEqual = false;
        }
        else
        {
            final LocationRadius that = (LocationRadius) object;
            // Comparing radii with == agrees with the Double hash below. The two differ only for
            // NaN and signed zero, and the constructor rules out both.
            isEqual = location.equals( that.location ) && radius == that.radius;
        }
        return isEqual;
    }

    @Override
    public int hashCode( )
    {
        // Uses the same two fields that equals compares, so equal instances get equal hashes.
        return location.hashCode( ) ^ new Double( radius ).hashCode( );
    }

    @Override
    public String toString( )
    {
        return "{ location = " + location.toString( ) + ", radius = " + radius + " }";
    }
}
