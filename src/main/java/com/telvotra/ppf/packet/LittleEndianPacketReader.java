package com.telvotra.ppf.packet;

import com.telvotra.ppf.peer.DeviceId;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Same format as BigEndianPacketReader, but multi-byte numbers are byte-swapped after reading.
 */
public final class LittleEndianPacketReader implements DataReader {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private final static int BUFFER_LENGTH = 18;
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

  public LittleEndianPacketReader(byte[] aData) {
    reader = new DataInputStream(new ByteArrayInputStream(aData));
  }

  /**
   * Read <code>int</code> from stream.
   * 
   * @return current <code>int</code>
   * @throws IOException
   */
  @Override
  public final int readInt() throws IOException {
    int i = reader.readInt();

    // Reverses byte order. For example, stream bytes 01 02 03 04 are read as 0x01020304 and
    // returned as 0x04030201.
    return (
        ((0xFF000000 & i) >>> 24) |
        ((0x00FF0000 & i) >>> 8)  |
        ((0x0000FF00 & i) << 8)   |
        ((0x000000FF & i) << 24)
      );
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
    short i = reader.readShort();

    // Masking with 0x00FF drops the sign bits added when the short is widened to int. For example,
    // 0x1234 becomes 0x3412.
    return (short)(
        ( (i >>> 8) & 0x00FF) | 
        ((short)(i << 8))
      );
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
    long i = reader.readLong();

    // Reverses all 8 bytes before reinterpreting the bits as a double. The last term needs no mask
    // because >>> 56 leaves only the top byte.
    return Double.longBitsToDouble(
        ((0x00000000000000FFL & i) << 56) |
        ((0x000000000000FF00L & i) << 40) |
        ((0x0000000000FF0000L & i) << 24) |
        ((0x00000000FF000000L & i) << 8 ) |
        ((0x000000FF00000000L & i) >>> 8) |
        ((0x0000FF0000000000L & i) >>> 24) |
        ((0x00FF000000000000L & i) >>> 40) |
        (i >>> 56)
      );
  }

  /**
   * Read a string from stream with a leading short to identify length of string.
   * 
   * @return found string
   * @throws IOException
   */
  @Override
  public final String readLpString() throws IOException {
    // Uses this class's own readShort, so the length prefix is little-endian too.
    short length = readShort();
    if (length < 0) {
      throw new IOException("[PacketStreamReader::readLpString] Incorrect LpString length");
    }

    byte data[] = new byte[length];
    if (reader.read(data) != length) {
      throw new IOException("[PacketStreamReader::readLpString] No data for LpString");
    }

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
    int length = reader.read(data);

    if (length != 64) {
      throw new IOException("can't read " + 64 + " bytes from stream");
    }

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
    // Shares the static keyBuffer with every instance; the clone gives each DeviceId its own copy.
    synchronized (keyBuffer) {
      reader.readFully(keyBuffer);
      return new DeviceId(keyBuffer.clone());
    }
  }
}
