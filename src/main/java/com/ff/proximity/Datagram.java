package com.ff.proximity;

/**
 * Represents a small chunk of binary data, sent from peer to peer.
 * 
 */
public final class Datagram {
    /**
     * Device identifier.
     */
    private String deviceId = "000000000000000000000000000000000000";

    /**
     * Payload data.
     */
    private byte[] data = null;

    /**
     * Constructs an instance from the opaque byte array of data.
     * 
     * @param newDeviceId
     *            a device identifier to send to or to receive from
     * @param newData
     *            a data to send or to receive
     */
    public Datagram(final String newDeviceId, final byte[] newData) {
	// Both values are required. Because the fields are set only here, getDeviceId and getData
	// never return null.
	if (newDeviceId == null) {
	    throw new IllegalArgumentException("Device id cannot be null");
	}
	if (newData == null) {
	    throw new IllegalArgumentException("Data cannot be null");
	}

	this.deviceId = newDeviceId;
	this.data = newData;
    }

    /**
     * Returns a device identifier.
     * 
     * @return a device identifier
     */
    public final String getDeviceId() {
	// The id is interned on every read, so equal ids from different datagrams come back as the
	// same String instance.
	return this.deviceId.intern();
    }

    /**
     * Returns payload data.
     * 
     * @return payload data
     */
    public final byte[] getData() {
	// The stored array is returned as it is, so changes made by the caller show in this datagram.
	return this.data;
    }
}
