package com.telvotra.ppf.packet;

/**
 * A session represents a client that has a connection to a peer.
 */
public class Session {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  // header for any sent packet
  protected final PacketHeader header;
  /**
   * Every packet in the session shares this header. Its sequence number is advanced by
   * PacketHeader.initFrom, not by the sequence field here.
   */
  private int sequence = 0;
  private int version;

  // connection id for current client
  protected final Integer connectionId;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  public void close() {

  }

  /**
   * prId set here is overwritten with 1 by PacketHeader.initFrom before each send.
   */
  public Session(short prId, int version, Integer connectionId) {
    header = new PacketHeader();
    header.setPrId(prId);
    this.version = version;
    this.connectionId = connectionId;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Access
  //
  /////////////////////////////////////////////////////////////////////////

  public Integer getConnectionId() {
    return connectionId;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Overrides
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Returns session description
   * 
   * @return session description
   */
  @Override
  public String toString() {
    return "@" + this.getClass().getName() + ", connectionId: " + connectionId;
  }

  public final int getVersion() {
    return version;
  }
}
