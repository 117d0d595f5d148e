/*
 * Abstract packet base that fixes a protocol id, a sequence number and an optional connection id
 * at construction; the getters return them as passed.
 */
package com.telvotra.ppf.packet;

public abstract class Packet2 {

    protected final short protocolId;
    private int sequenceNumber;
    /**
     * Boxed, so it may hold null, and getConnectionId returns it unchanged.
     */
    private Integer connectionId;
    
    public Packet2(short protocolId, int sequenceNumber, Integer connectionId) {
        this.protocolId = protocolId;
        this.sequenceNumber = sequenceNumber;
        this.connectionId = connectionId;
    }
    
    public void close(){
        
    }

    /**
     * @return the protocolId
     */
    public short getProtocolId() {
        return protocolId;
    }

    /**
     * @return the sequenceNumber
     */
    public final int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * @return the connectionId
     */
    public final Integer getConnectionId() {
        return connectionId;
    }
}
