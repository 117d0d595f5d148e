package com.telvotra.ppf.packet;

import com.telvotra.ppf.error.PpfException;

import java.io.IOException;

/**
 * Message is object which can be read & written to stream.
 */
public interface Message2 {

  /**
   * Writes message to stream.
   * 
   * @param output
   *          stream
   * @throws PpfException
   * @throws IOException
   */
  public void write(PacketWriter output) throws PpfException, IOException;

  /**
   * Reads message from stream.
   * 
   * @param input
   *          stream
   * @param version
   *          protocol version
   * @throws PpfException
   * @throws IOException
   */
  public void read(DataReader input, int version) throws PpfException, IOException;

}
