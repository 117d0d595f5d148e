package com.telvotra.ppf.storage.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaPublicKeyCipher
{
	/** The public key */
	private Key publicKey;

	/** The cipher needed to encode */
	protected final Cipher cipher;

	/** Translates X509 key */
	protected RsaPublicKeyCipher(final byte[] _cleartextKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException,
	        InvalidKeySpecException, NoSuchPaddingException
	{
		this.publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(toX509Key(_cleartextKeyBytes)));
		this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		this.cipher.init(Cipher.ENCRYPT_MODE, publicKey);
	}

	/**
	 * Static X509 ASN.1 header for a 1024-bit RSA public key.
	 * SEQUENCE, length 159
	 *      SEQUENCE, length 13
	 *            OBJECT IDENTIFIER 1.2.840.113549.1.1.1
	 *            NULL
	 *      BIT STRING, length 141
	 *         SEQUENCE, length 137
	 *            INTEGER, length 129 (modulus)
	 *            INTEGER, length 3 (exponent 01 00 01)
	 */
	private static byte[] X509_HEADER;
	static
	{
		X509_HEADER = new byte[162];
		// SEQUENCE, length 159
		X509_HEADER[0] = (byte) 0x30;
		X509_HEADER[1] = (byte) 0x81;
		X509_HEADER[2] = (byte) 0x9F;
		// SEQUENCE, length 13
		X509_HEADER[3] = 0x30;
		X509_HEADER[4] = 0x0D;
		// OID tag
		X509_HEADER[5] = 0x06;
		X509_HEADER[6] = 0x09;
		X509_HEADER[7] = 0x2A;
		X509_HEADER[8] = (byte) 0x86;
		X509_HEADER[9] = 0x48;
		X509_HEADER[10] = (byte) 0x86;
		X509_HEADER[11] = (byte) 0xF7;
		X509_HEADER[12] = 0x0D;
		X509_HEADER[13] = 0x01;
		X509_HEADER[14] = 0x01;
		X509_HEADER[15] = 0x01;
		// NULL
		X509_HEADER[16] = 0x05;
		// BIT STRING, length 141, no unused bits
		X509_HEADER[18] = 0x03;
		X509_HEADER[19] = (byte) 0x81;
		X509_HEADER[20] = (byte) 0x8D;
		// SEQUENCE, length 137
		X509_HEADER[22] = 0x30;
		X509_HEADER[23] = (byte) 0x81;
		X509_HEADER[24] = (byte) 0x89;
		// INTEGER, length 129 (leading zero at offset 28)
		X509_HEADER[25] = 0x02;
		X509_HEADER[26] = (byte) 0x81;
		X509_HEADER[27] = (byte) 0x81;
		// Offset 29...156: The raw 128 key data
		// Offset 157: INTEGER, exponent length 3
		X509_HEADER[157] = 0x02;
		X509_HEADER[158] = 0x03;
		// Offset 159: The exponent bytes
		X509_HEADER[159] = 0x01;
		X509_HEADER[161] = 0x01;
	}

	/**
	 * Translate the key to the X509 format by inserting the raw key bytes into the static header.
	 * 
	 * @param key
	 *            the key
	 *            
	 * @return the X509 key
	 */
	private static synchronized byte[] toX509Key(final byte[] key)
	{
		final byte[] x509 = X509_HEADER.clone();
		System.arraycopy(key, 0, x509, 29, key.length);
		return x509;
	}

	/**
	 * Encrypts data using RSA
	 * 
	 * @param data
	 *            The data to encrypt
	 * @return encrypted data
	 */
	public byte[] encrypt(byte[] data) throws CryptoException
	{
		try
		{
			return cipher.update(data);
		}
		catch (Exception e)
		{
			throw new CryptoException("Exception: " + e);
		}
	}
}
