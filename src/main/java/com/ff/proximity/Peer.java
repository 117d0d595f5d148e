package com.ff.proximity;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.a.location.GeoPoint2;

/**
 * Implements the notion of nearby peer while using proximity connection.
 * 
 */
public final class Peer {
    /**
     * Device identifier.
     */
    private String deviceId = "000000000000000000000000000000000000";

    /**
     * Distance to the peer, in meters.
     */
    private int distance = -1;

    /**
     * Geographical position of the peer, may be null.
     */
    private GeoPoint2 location;

    /**
     * Required public default constructor.
     */
    public Peer() {
	super();
    }

    /**
     * Constructs a peer object with default value of distance.
     * 
     * @param value
     *            an identifier to set
     */
    public Peer(final String value) {
	// Surrounding whitespace is dropped before the length check, so the stored id is the trimmed
	// text.
	String trimmed = value == null ? null : value.trim();
	if (trimmed == null) {
	    throw new IllegalArgumentException("Should not be null.");
	}
	// The id must be exactly as long as the default id string.
	int len = "000000000000000000000000000000000000".length();
	if (trimmed.length() != len) {
	    throw new IllegalArgumentException("Should be " + len
		    + " characters long");
	}
	this.deviceId = trimmed;
    }

    /**
     * Constructs a peer object.
     * 
     * @param value
     *            an identifier to set
     * @param newDistance
     *            a distance to set
     */
    public Peer(final String value, final int newDistance) {
	this(value);
	// When no distance is given it stays -1. fromState uses the same default when the key is
	// missing.
	this.distance = newDistance;
    }

    /**
     * Constructs a peer object.
     * 
     * @param value
     *            an identifier to set
     * @param newDistance
     *            a distance to set
     * @param geoPoint
     *            a location of peer
     */
    public Peer(final String value, final int newDistance, final GeoPoint2 geoPoint) {
	this(value, newDistance);
	this.location = geoPoint;
    }

    /**
     * Returns object state, copies the values to the contact.
     * 
     * @return object state
     */
    public final JsonObject toState() {
	JsonObject data = new JsonObject();

	try {
	    data.put("deviceId", this.deviceId);
	    data.putInt("distance", this.distance);
	    // The location keys are written only when a location is set.
	    if (this.location != null) {
		data.putDouble("location.latitude", this.location.getLatitude());
		data.putDouble("location.longitude", this.location.getLongitude());
	    }
	} catch (ContactFormatException e) {
	    // Format errors are rethrown unchecked with only their message; the cause is not attached.
	    throw new RuntimeException(e.getMessage());
	}

	return data;
    }

    /**
     * Sets a distance value.
     * 
     * @param centimeters
     *            distance to the peer
     */
    public final void setDistance(final int centimeters) {
	this.distance = centimeters;
    }

    /**
     * Reads the state of a peer from contact.
     * 
     * @param data
     *            data to read from
     */
    public final void fromState(final JsonObject data) {
	if (data == null) {
	    throw new IllegalArgumentException("Source state cannot be null");
	}

	// The id is taken as stored, without the trim and length check the constructors apply.
	this.deviceId = data.getString("deviceId",
		"000000000000000000000000000000000000");
	this.distance = data.getInt("distance", -1);

	// If either coordinate fails to read, the location keeps its previous value rather than
	// becoming null.
	try {
	    double latitude = data.getDouble("location.latitude");
	    double longitude = data.getDouble("location.longitude");
	    this.location = new GeoPoint2(latitude, longitude);
	} catch (ContactFormatException e) {
	    // location stays unchanged
	}
    }

    /**
     * Sets the location of peer.
     * 
     * @param newLocation
     *            a location to remember
     */
    public final void setLocation(final GeoPoint2 newLocation) {
	this.location = newLocation;
    }

    /**
     * Creates a copy of a peer.
     * 
     * @return new peer object with identical data
     */
    public final Peer copy() {
	// The copy goes through the checking constructor. A peer whose id came from fromState with a
	// different length therefore makes copy throw.
	Peer result = new Peer(this.deviceId, this.distance);

	if (this.location != null) {
	    // The location is rebuilt, so the copy does not share its GeoPoint2 with this peer.
	    result.location = new GeoPoint2(this.location.getLatitude(),
		    this.location.getLongitude());
	}

	return result;
    }

    /**
     * Returns a device identifier of a peer.
     * 
     * @return a device identifier
     */
    public final String getDeviceId() {
	return this.deviceId;
    }

    /**
     * Returns a distance to peer.
     * 
     * @return a distance
     */
    public final int getDistance() {
	return this.distance;
    }

    /**
     * Returns a location of peer, if it was acquired.
     * 
     * @return a location of peer or null
     */
    public final GeoPoint2 getLocation() {
	return this.location;
    }

    @Override
    public final int hashCode() {
	// Distance, id and location all feed the digest, so equal ids at different distances hash
	// differently.
	int digest = 0x48426b1c ^ this.distance;
	if (this.deviceId != null) {
	    digest ^= this.deviceId.hashCode();
	}
	if (this.location != null) {
	    digest ^= this.location.hashCode();
	}
	return digest;
    }
}
