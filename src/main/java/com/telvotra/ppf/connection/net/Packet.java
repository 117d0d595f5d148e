package com.telvotra.ppf.connection.net;

/**
 * Datagram data together with its remote address.
 */
public final class Packet {

    private byte[] data = new byte[0];
    private int offset = 0;
    private int length = 0;

    private String host = "local";
    private int port = 0;

//---------------------------------------- Constructors //

    /**
     * Construct a new empty {@code Packet} instance.
     */
    public Packet() {
    }

    /**
     * Construct a new packet.
     * @param data of the packet.
     * @param length of the data.
     * @param host send the packet to
     * @param port send the packet to
     */
    public Packet(byte[] data, int length, String host, int port) {
        this.data = data.clone();
        this.length = length;
        this.host = host;
        this.port = port;
    }

//---------------------------------------- Public Methods //

    /**
     * Returns the packet port.
     * @return the packet port.
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets address and port of the packet.
     * @param host to set
     * @param port to set
     */
    void setAddress (String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Set packet data.
     * @param data raw packet data buffer
     * @param offset data buffer offset
     * @param length data length
     */
    void setData (byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Get packet host.
     * @return packet host
     */
    public String getHost () {
        return host;
    }

    /**
     * Get packet data.
     * @return packet data buffer
     */
    public byte[] getData () {
        return data;
    }

    /**
     * Get packet data length.
     * @return packet data length.
     */
    public int getLength () {
        return length;
    }

    /**
     * Get packet data offset.
     * @return packet data offset.
     */
    public int getOffset () {
        return offset;
    }
}
