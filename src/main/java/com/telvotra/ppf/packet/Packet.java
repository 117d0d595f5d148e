package com.telvotra.ppf.packet;

/**
 * Base for every protocol message. getLength gives the body size, used to presize the output
 * buffer after the 32-byte header.
 */
public abstract class Packet implements Message2 {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  protected Packet() {}

  /////////////////////////////////////////////////////////////////////////
  //
  //  Interface
  //
  /////////////////////////////////////////////////////////////////////////

  public abstract int getMessId();
  /**
   * null means no response is tracked. Otherwise these message ids, together with the header
   * sequence, identify the reply.
   */
  public int[] getResponseSeqs() { return null; }
  public abstract int getLength();

  public boolean expectsResponse() {
    return true;
  }

  /**
   * False ends the plain read loop after this packet, so a queued secure task can take over the
   * socket (the reply to the start-TLS request).
   */
  public boolean isHandled() {
    return expectsResponse();
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Access
  //
  /////////////////////////////////////////////////////////////////////////

  public final PacketKey getKey() {
    // Keys on the message id alone, with the first part fixed at 1.
    return new PacketKey(1, getMessId());
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Object's overrides
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Returns a string representation of the object.
   * 
   * @return a string representation of the object.
   */
  @Override
  public String toString() {
    return "@" + getClass().getName();
  }

}
