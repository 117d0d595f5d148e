package com.telvotra.ppf.crypto;

import com.telvotra.ppf.packet.PacketIoFactory;
import com.telvotra.ppf.packet.PacketStream;
import com.telvotra.ppf.packet.PacketWriter;
import com.telvotra.ppf.storage.crypto.AesEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encrypts data that is written to an output stream.
 **/
public final class EncryptingOutputStream implements PacketStream {

  private OutputStream out;
  private ByteArrayOutputStream buffer = new ByteArrayOutputStream(16);
  private int cipherMode;
  private AesEncryptor cipher;

//---------------------------------------- Constructors //

  /**
   * Constructs an {@code EncryptingOutputStream} instance.
   *
   * @param cipherMode mode used to write the frame headers
   * @param out stream to write bytes to.
   * @param encipher block encryptor
   **/
  public EncryptingOutputStream (int cipherMode, OutputStream out, AesEncryptor encipher) {
    this.cipherMode = cipherMode;
    this.cipher = encipher;
    this.out = out;
  }

//---------------------------------------- Public Methods //

  /**
   * Closes the underlying output stream.
   *
   * @throws IOException if an I/O error occurs.
   */
  @Override
  public void close () throws IOException
  {
    out.close();
  }

  /**
   * Encrypts data and writes it to the underlying output stream, preceded
   * by an encrypted header holding the padded data size.
   *
   * @param bytes data to be encrypted.
   * @throws IOException if an I/O error occurs.
   */
  @Override
  public void write (byte[] bytes) throws IOException {
    try {
      buffer.reset();
      PacketWriter writer = PacketIoFactory.createWriter(buffer, cipherMode);
      int length16 = bytes.length % 16;
      int encrSize = 16 - length16 + bytes.length;
      writer.writeInt(encrSize);
      byte[] encrypted = cipher.processAlt(buffer.toByteArray());
      out.write(encrypted);
      out.write(cipher.processAlt(bytes));
    } catch (Exception e) {
      throw new IOException("Encrypt error: "+e);
    }
  }

  @Override
  public OutputStream getOutputStream () {
    return out;
  }
}
