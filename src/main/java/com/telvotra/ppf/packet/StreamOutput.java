package com.telvotra.ppf.packet;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output sink for one connection. close() ends the stream, so nothing can be written after it.
 */
public final class StreamOutput implements PacketStream {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private OutputStream stream;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  public StreamOutput(OutputStream stream) {
    this.stream = stream;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Implementation
  //
  /////////////////////////////////////////////////////////////////////////

  // closes the underlying stream
  @Override
  public final void close() throws IOException {
    stream.close();
  }

  @Override
  public final void write(byte data[]) throws IOException {
    // Writes directly to the stream, with no buffering here.
    stream.write(data);
  }

  @Override
  public final OutputStream getOutputStream() {
    return stream;
  }
}
