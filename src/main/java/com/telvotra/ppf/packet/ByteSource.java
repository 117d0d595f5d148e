package com.telvotra.ppf.packet;

import java.io.IOException;
import java.io.InputStream;

/**
 * An abstraction of an input binary source for incoming PPF messages.
 */
public interface ByteSource {
  /**
   * Returns the number of bytes read, which may be fewer than length.
   */
  int read(byte[] b, int offset, int length) throws IOException;
  void close() throws IOException;
  InputStream getStream();
}
