package com.telvotra.ppf.crypto;

import com.telvotra.ppf.packet.ByteSource;
import com.telvotra.ppf.packet.PacketIoFactory;
import com.telvotra.ppf.storage.crypto.AesDecryptor;
import com.telvotra.ppf.storage.crypto.CryptoException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts data from an encrypted input stream.
 **/
public final class DecryptingInputStream implements ByteSource
{

  private InputStream stream;
  private AesDecryptor cipher;
  private int cipherMode;
  private int blockPos = 0;
  private int remaining = 0;
  private int pendingPos = 0;
  private byte[] block;
  private byte[] pending;

//---------------------------------------- Constructors //

  /**
   * Constructs a new {@code DecryptingInputStream} instance.
   *
   * @param cipherMode mode used to read the frame headers
   * @param in the input stream to read encrypted data from
   * @param decipher block decryptor
   **/
  public DecryptingInputStream (int cipherMode, InputStream in, AesDecryptor decipher) {
    this.cipherMode = cipherMode;
    this.cipher = decipher;
    stream = in;
  }

//---------------------------------------- Public Methods //

  /**
   * Reads encrypted data into the current block.
   *
   * @return true when the current block is completely filled in with data
   */
  private boolean fillBlock () throws IOException {
    int result = stream.read(block, blockPos, block.length-blockPos);
    if (result == -1) {
      throw new IOException("No data in stream");
    }
    blockPos += result;
    if (blockPos != block.length) {
      return false;
    }
    blockPos = 0;
    return true;
  }

  /**
   * Decrypts data from the stream into an array of bytes.
   * Method blocks until some input is available.
   *
   * @param bytes the array into which the decrypted data is read.
   * @param offset the offset at which this stream writes the first decrypted byte.
   * @param count the maximum number of decrypted bytes to write.
   * @return the number of decrypted bytes written to the buffer.
   * @throws IOException if the stream ends or an error occurs.
   **/
  @Override
  public int read (byte[] bytes, int offset, int count) throws IOException
  {
    if (count == 0) return 0;

    try {
      int result = 0;
      if (pending != null) {
        result = pending.length-pendingPos;
        if (count < result) {
          result = count;
        }
        System.arraycopy(pending, pendingPos, bytes, offset, result);
        offset += result;
        if ((pendingPos += result) == pending.length) {
          pendingPos = 0;
          pending = null;
        }
        count -= result;
        if (count == 0) {
          return result;
        }
      }
      frames:
      while (true) {
        if (remaining == 0) {
          // every frame starts with an encrypted 16 byte header holding the frame size
          do {
            // a header split across reads keeps the bytes already filled in
            if (blockPos == 0) {
              block = new byte[16];
            }
            if (!fillBlock()) {
              return result;
            }
            remaining = PacketIoFactory.createReader(cipher.process(block), cipherMode).readInt();
            if (remaining < 0) {
              remaining = 0;
              throw new IOException("Invalid frame size");
            }
          } while (remaining == 0);
          block = new byte[remaining];
        }
        while (fillBlock()) {
          byte[] decrypted = cipher.process(block);
          int wanted = decrypted.length > remaining ? remaining : decrypted.length;
          int available = count < wanted ? count : wanted;
          System.arraycopy(decrypted, 0, bytes, offset, available);
          count -= available;
          offset += available;
          result += available;
          remaining -= block.length;
          if (count == 0) {
            if (available < wanted) {
              pending = new byte[wanted-available];
              pendingPos = 0;
              System.arraycopy(decrypted, available, pending, pendingPos, pending.length);
            }
            return result;
          }
          if (remaining == 0) {
            continue frames;
          }
          if (remaining <= 0) {
            continue frames;
          }
        }
        return result;
      }
    } catch (CryptoException e) {
      e.printStackTrace();
      throw new IOException("Cipher exception: "+e);
    }
  }

  /**
   * Closes the underlying input stream.
   *
   * @throws IOException if an IO error occurs.
   */
  @Override
  public void close () throws IOException
  {
    stream.close();
  }

  @Override
  public InputStream getStream () {
    return stream;
  }
}
