/*
 * Holds the fixed header that precedes every packet body: write emits the fields in declaration
 * order and read parses them back in the same order, rejecting any input whose first int is not
 * the magic constant. Each Session owns one instance and reuses it for every send, so initFrom
 * must run before write to load the packet's id and length and advance the sequence. The header is
 * 4 ints, 3 shorts and 10 padding bytes, 16 + 6 + 10 = 32 bytes, which is why senders size their
 * buffer as body length + 32.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.error.InvalidPacketParamException;

import java.io.IOException;

/**
 * Header of PPF-protocol packet
 * 
 * Structure:
 * magic: int  signature=0x55564150,
 * sequence: int,
 * messId: int,
 * dataLength: int,
 * flag: short, 
 * prId: short,
 * prVer: short,
 * padding: byte[10]
 */
public final class PacketHeader implements Message2 {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private int seq;
  private int messId;
  private int length;
  private short flag;
  private short prId;
  private short prVer;
  /**
   * Ten bytes keep the header at 32 bytes; read overwrites this same array in place.
   */
  private byte[] padding = new byte[10];

  /////////////////////////////////////////////////////////////////////////
  //
  //  Access
  //
  /////////////////////////////////////////////////////////////////////////

  public final int getLength() {
    return length;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Mutator
  //
  /////////////////////////////////////////////////////////////////////////

  public final void setSeq(int seq) {
    // TcpClient uses this to send one packet under a caller-chosen sequence and then restores the
    // saved counter.
    this.seq = seq;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Implementation of Message
  //
  /////////////////////////////////////////////////////////////////////////

  @Override
  public final void write(PacketWriter output) throws IOException {
    // Same magic constant that read checks, so headers written here pass read's signature test.
    output.writeInt(1431716176);
    output.writeInt(seq);
    output.writeInt(messId);
    output.writeInt(length);
    output.writeShort(flag);
    output.writeShort(prId);
    output.writeShort(prVer);
    output.writeBytes(padding);
  }

  /**
   * The flag is left alone, so callers set it separately; prId and prVer are forced to 1 here,
   * replacing any value set earlier through setPrId.
   */
  public final void initFrom(Packet packet) {
    messId = packet.getMessId();
    length = packet.getLength();
    prId = 1;
    prVer = 1;
    // Increments before the header is written, so a fresh header's first packet carries seq 1, and
    // after three calls seq is 3.
    ++seq;
  }

  /**
   * The version argument is not used; byte order comes entirely from the DataReader passed in.
   */
  @Override
  public final void read(DataReader input, int version) throws InvalidPacketParamException, IOException {
    // Read header data from stream
    int sign = input.readInt();

    // Check packet signature
    if (sign != 1431716176) {
      throw new InvalidPacketParamException("magic", String.valueOf(sign), "Correct value only is 1431716176");
    }

    // Fields follow the magic in exactly the order write emits them; any change to one method must
    // be mirrored in the other.
    seq = input.readInt();
    messId = input.readInt();
    length = input.readInt();
    flag = input.readShort();
    prId = input.readShort();
    prVer = input.readShort();
    input.readBytes(padding);
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Access
  //
  /////////////////////////////////////////////////////////////////////////

  public final void setFlag(short flag) {
    this.flag = flag;
  }

  public final int getMessId() {
    return messId;
  }

  public final void setPrId(short prId) {
    this.prId = prId;
  }

  public final int getSeq() {
    return seq;
  }

  public final short getFlag() {
    return flag;
  }

  public final short getPrId() {
    return prId;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Object's Overrides
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Returns a string representation of the object.
   * 
   * @return a string representation of the object.
   */
  @Override
  public final String toString() {
    return "(messId:" + messId + ", seq:" + seq + ", len:" + length + ", flag:" + flag + ", prId:" + prId + ", prVer:" + prVer + ")";
  }
}
