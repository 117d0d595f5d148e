/*
 * Reads protocol fields from an in-memory packet; the big- and little-endian readers differ only
 * in the byte order of multi-byte numbers, including string length prefixes.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.peer.DeviceId;

import java.io.IOException;

public interface DataReader {
  int readInt() throws IOException;
  int readBytes(byte[] b) throws IOException;
  short readShort() throws IOException;
  byte readByte() throws IOException;
  double readDouble() throws IOException;
  String readLpString() throws IOException;
  String readFixedString() throws IOException;
  DeviceId readBuffer() throws IOException;
}
