package com.a.location;

import com.common.util.ErrorReporter;
import com.common.json.ContactFormatException;
import com.common.json.JsonObject;

/**
 * GeoPoint represents a simple, immutable location with a latitude and a
 * longitude.
 */
public final class GeoPoint2
{
  /**
   * Location latitude.
   */
  private double latitude;

  /**
   * Location longitude.
   */
  private double longitude;

  /**
   * Parses and returns a geographic point encoded in the given string.
   * <p>
   * Parsed string must contain the latitude and the longitude separated by a
   * single space: <code>latitude longitude</code>.
   * 
   * @param point string representing a geographic point.
   * @return a newly constructed point.
   * @throws IllegalArgumentException if the string is null or does not match
   *           the <code>latitude longitude</code> format.
   */
  public static GeoPoint2 parse(String point)
  {
    if (point == null)
    {
      throw new IllegalArgumentException("Location string cannot be null");
    }

    // Splits at the first space: "52.1 21.0" gives latitude "52.1" and longitude "21.0". Without a
    // space the index is -1, so substring(0, -1) throws and is turned into the error below.
    final int separatorIndex = point.indexOf('\u0020');

    try
    {
      final String latitude = point.substring(0, separatorIndex);
      // Everything after the first space is the longitude. "1 2 3" fails on "2 3", while "1  2"
      // passes because parseDouble trims surrounding whitespace.
      final String longitude = point.substring(separatorIndex + 1, point.length());
      
      return new GeoPoint2(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }
    catch (final RuntimeException exception)
    {
      // Covers both the substring bounds error and NumberFormatException, so callers see only
      // IllegalArgumentException.
      throw new IllegalArgumentException("Location must be in 'latitude longitude' format");
    }
  }

  /**
   * Creates a location with given coordinates.
   * 
   * @param aLatitude location geographic latitude.
   * @param aLongitude location longitude.
   */
  public GeoPoint2(double aLatitude, double aLongitude)
  {
    latitude = aLatitude;
    longitude = aLongitude;
  }

  /**
   * Private, use {@link #fromJson(JsonObject)} instead.
   * 
   * @param serialized location serialized form.
   * @throws ContactFormatException if serialized form is invalid.
   */
  private GeoPoint2(JsonObject serialized) throws ContactFormatException
  {
    // Reads the same "latitude" and "longitude" keys that toJson writes. Renaming one side breaks
    // round trips.
    this(serialized.getDouble("latitude"), serialized.getDouble("longitude"));
  }

  /**
   * Creates a geographic point from an object previously created via
   * {@link #toJson()} method.
   * <p>
   * It's caller responsibility to ensure that the argument is valid.
   * 
   * @param serialized serialized representation of a location.
   * @return a native, strongly-typed location point.
   * @throws ContactFormatException if serialized argument is malformed.
   */
  public static GeoPoint2 fromJson(JsonObject serialized) throws ContactFormatException
  {
    return new GeoPoint2(serialized);
  }

  /**
   * Returns serialized representation of this object, that can be later
   * passed to {@link #fromJson(JsonObject)} in order to obtain a newly created
   * location.
   * 
   * @return a serialized representation of this object.
   */
  public final JsonObject toJson()
  {
    final JsonObject serialized = new JsonObject();

    try
    {
      serialized.put("latitude", latitude);
      serialized.put("longitude", longitude);
    }
    catch (final ContactFormatException exception)
    {
      // The error is reported, not thrown. The object returned may then hold fewer than two keys.
      ErrorReporter.report(exception);
    }

    return serialized;
  }

  /**
   * Returns location's geographic latitude.
   * 
   * @return a numeric value, one of: NaN, double infinity, or real number.
   */
  public final double getLatitude()
  {
    return latitude;
  }

  /**
   * Returns location's geographic longitude.
   * 
   * @return a numeric value, one of: NaN, double infinity, or real number.
   */
  public final double getLongitude()
  {
    return longitude;
  }

  /**
   * Coordinates are equal, if both point to the same latitude and longitude.
   * 
   * @see Object#equals(Object)
   */
  public final boolean equals(Object other)
  {
    return other == null ? false : other instanceof GeoPoint2
        ? latitude == ((GeoPoint2)other).latitude
          && longitude == ((GeoPoint2)other).longitude
        : false;
  }

  /**
   * Combines hash codes of latitude and longitude.
   * 
   * @see Object#hashCode()
   */
  public final int hashCode()
  {
    // XOR is symmetric, so a point and its swapped twin share a hash: (1, 2) and (2, 1) collide.
    return new Double(latitude).hashCode() ^ new Double(longitude).hashCode();
  }

  /**
   * Returns location serialized to a string in the format accepted by
   * {@link #parse(String)}.
   * 
   * @return a string location representation, not null.
   */
  public final String toString()
  {
    // Produces the "latitude longitude" form parse reads back, e.g. "52.1 21.0". NaN and
    // infinities print as "NaN" and "Infinity", which parseDouble also accepts.
    return latitude + "\u0020" + longitude;
  }
}
