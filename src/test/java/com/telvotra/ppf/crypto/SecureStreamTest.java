/*
 * Encrypts two writes through EncryptingOutputStream into memory, then replays those bytes through
 * a stream that gives one byte per read and checks that DecryptingInputStream returns the exact
 * concatenation of both writes. Both ends share one key.
 */
package com.telvotra.ppf.crypto;

import static org.junit.Assert.assertArrayEquals;

import com.telvotra.ppf.storage.crypto.AesDecryptor;
import com.telvotra.ppf.storage.crypto.AesEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AES framing of a direct-mode connection after its handshake. */
@RunWith(RobolectricTestRunner.class)
public class SecureStreamTest {

    @Test
    public void framesDecryptWhenTheStreamArrivesOneByteAtATime() throws Exception {
        AesEncryptor key = new AesEncryptor();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The decryptor is built from this encryptor's key bytes, so both sides use the same key.
        EncryptingOutputStream out = new EncryptingOutputStream(0, wire, key);
        byte[] first = "hello".getBytes();
        byte[] second = new byte[40];
        // A nonzero last byte shows the tail of the second write survives, not just leading zeros.
        second[39] = 7;
        out.write(first);
        out.write(second);
        final byte[] sent = wire.toByteArray();
        // Returns at most one byte per call, so the decryptor must assemble each frame across many
        // short reads.
        InputStream trickle = new InputStream() {
            int i = 0;
            public int read() {
                return i < sent.length ? sent[i++] & 0xff : -1;
            }
            public int read(byte[] b, int off, int len) {
                int c = read();
                if (c < 0) {
                    return -1;
                }
                b[off] = (byte) c;
                return 1;
            }
        };
        DecryptingInputStream in = new DecryptingInputStream(0, trickle, new AesDecryptor(key.getKeyBytes()));
        byte[] got = new byte[first.length + second.length];
        // read may return fewer bytes than asked, so the loop adds each count until all 45 bytes
        // are in.
        for (int n = 0; n < got.length; ) {
            n += in.read(got, n, got.length - n);
        }
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(first);
        both.write(second);
        assertArrayEquals(both.toByteArray(), got);
    }
}
