/*
 * Adapts an InputStream to ByteSource, passing read, close and stream access straight through to
 * it.
 */
package com.telvotra.ppf.packet;

import java.io.IOException;
import java.io.InputStream;

public final class StreamInput implements ByteSource {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private InputStream stream;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  public StreamInput(InputStream stream) {
    this.stream = stream;
  }
  
  /////////////////////////////////////////////////////////////////////////
  //
  //  Implementation
  //
  /////////////////////////////////////////////////////////////////////////

  @Override
  public final int read(byte buf[], int offset, int length) throws IOException {
    // Returns the count actually read, which may be less than length, or -1 at end of stream.
    return stream.read(buf, offset, length);
  }

  @Override
  public final void close() throws IOException {
    stream.close();
  }

  @Override
  public final InputStream getStream() {
    // Hands out the wrapped stream itself, so reads through it consume the same bytes as read.
    return stream;
  }

}
