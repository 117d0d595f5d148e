/*
 * Declares the primitive writes that Message2.write implementations use to serialize packets;
 * PacketHeader.write drives writeInt, writeShort and writeBytes in field order, mirroring the
 * DataReader reads.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.peer.DeviceId;

import java.io.IOException;

public interface PacketWriter {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Interface
  //
  /////////////////////////////////////////////////////////////////////////

  public void writeDouble(double d) throws IOException;
  public void writeInt(int i) throws IOException;
  public void writeBuffer(DeviceId buf) throws IOException;
  public void writeLpString(String s) throws IOException;
  public void writeBytes(byte[] a) throws IOException;
  public void writeBytes(byte[] a, int sourceStartIndex, int realWriteLength) throws IOException;
  /**
   * Takes an int, so the header's short fields are passed through widening.
   */
  public void writeShort(int i) throws IOException;
  public void writeFixedString(String s) throws IOException;
  public void writeByte(int i) throws IOException;
}
