package com.telvotra.ppf.packet;

import com.telvotra.ppf.peer.DeviceId;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads fields in network (big-endian) order, as DataInputStream does.
 */
public final class BigEndianPacketReader implements DataReader {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private final static int BUFFER_LENGTH = 18;
  /**
   * These buffers are static, so every reader instance shares them.
   */
  private final static byte[] keyBuffer = new byte[BUFFER_LENGTH];
  private final static byte[] reserveBuffer = new byte[BUFFER_LENGTH];
  private final static byte[] headerBuffer = new byte[BUFFER_LENGTH];

  private final InputStream nullStream = null;

  private final DataInputStream reader;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  public BigEndianPacketReader(byte[] data) {
    reader = new DataInputStream(new ByteArrayInputStream(data));
  }

  /**
   * Read <code>int</code> from stream.
   * 
   * @return current <code>int</code>
   * @throws IOException
   */
  @Override
  public final int readInt() throws IOException {
    return reader.readInt();
  }

  /**
   * Read bytes from stream into the buffer.
   * 
   * @param b
   *          byte buffer
   * @return number of bytes read. If -1 then can't read enough bytes.
   */
  @Override
  public final int readBytes(byte b[]) throws IOException {
    return reader.read(b);
  }

  /**
   * Read a short from stream.
   * 
   * @return short
   * @throws IOException
   */
  @Override
  public final short readShort() throws IOException {
    return reader.readShort();
  }

  /**
   * Read a one byte from stream.
   * 
   * @return byte
   * @throws IOException
   */
  @Override
  public final byte readByte() throws IOException {
    return reader.readByte();
  }

  /**
   * Read a double value from stream.
   * 
   * @return double value
   */
  @Override
  public final double readDouble() throws IOException {
    // Same bits as DataInputStream.readDouble: 8 bytes, most significant byte first.
    return Double.longBitsToDouble(reader.readLong());
  }

  /**
   * Read a string from stream with a leading short to identify length of string.
   * 
   * @return found string
   * @throws IOException
   */
  @Override
  public final String readLpString() throws IOException {
    // The length is a signed short, so at most 32767 bytes. A zero length gives an empty string.
    short length = reader.readShort();
    if (length < 0)
      throw new IOException("[PacketStreamReader::readLpString] Incorrect LpString length");

    byte data[] = new byte[length];
    // A single read must return the whole string. A short count throws instead of returning a
    // truncated value.
    if (reader.read(data) != length)
      throw new IOException("[PacketStreamReader::readLpString] No data for LpString");

    return new String(data, "UTF-8");
  }

  /**
   * Read a string with a fixed length of 64 bytes, cut at the first zero byte.
   * 
   * @return a string with fixed length
   * @throws IOException
   */
  @Override
  public final String readFixedString() throws IOException {
    byte data[] = new byte[64];
    // Always consumes 64 bytes, whatever the string length, so the next field starts right after
    // the 64-byte block.
    int length = reader.read(data);

    if (length != 64) {
      throw new IOException("can't read " + 64 + " bytes from stream");
    }

    // Cuts at the first zero byte. If no zero byte appears, all 64 bytes are decoded.
    for (int i = 0; i < data.length; i++) {
      if (data[i] == 0) {
        byte[] a = new byte[i];
        System.arraycopy(data, 0, a, 0, i);
        data = a;
        break;
      }
    }
    return new String(data, "UTF-8");
  }

  /**
   * Reads 18 bytes to create a buffer.
   * 
   * @return the buffer which was read from stream.
   * @throws IOException
   */
  @Override
  public final synchronized DeviceId readBuffer() throws IOException {
    // keyBuffer is reused on every call, so each DeviceId gets its own copy of the 18 bytes.
    synchronized (keyBuffer) {
      reader.readFully(keyBuffer);
      return new DeviceId(keyBuffer.clone());
    }
  }
}
