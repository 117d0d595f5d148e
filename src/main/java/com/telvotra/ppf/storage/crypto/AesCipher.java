package com.telvotra.ppf.storage.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher
{
	/** The secret key */
	private Key key;

	/** AES cipher */
	private Cipher cipher;

	/**
	 * Constructs a new, random AES cipherer, with key length 256 bits.
	 */
	public AesCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{
		// Generate a random key
		final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		keyGen.init(256);
		this.key = keyGen.generateKey();
		// Create the cipherer
		this.cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		this.cipher.init(Cipher.ENCRYPT_MODE, this.key);
	}

	/**
	 * Constructs an AES cipherer with an already existing key
	 * 
	 * @param _opmode
	 *            encrypt or decrypt
	 * @param _keyBytes
	 *            the existing key bytes
	 */
	public AesCipher(final int _opmode, final byte[] _keyBytes) throws InvalidKeyException, NoSuchAlgorithmException,
	        NoSuchPaddingException
	{
		this.key = new SecretKeySpec(_keyBytes, "AES");
		this.cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		this.cipher.init(_opmode, this.key);
	}

	/**
	 * Get a copy of the encoded key bytes, needed for initializing another AesCipher at the other side.
	 */
	public final byte[] getKeyBytes()
	{
		return key.getEncoded().clone();
	}

	/**
	 * Processes data using AES
	 * 
	 * @param data
	 *            the data to process
	 * @return the processed data
	 */
	public final byte[] process(byte[] data) throws CryptoException
	{
		try
		{
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			throw new CryptoException("Exception: " + e);
		}
	}

	public final byte[] processAlt(byte[] data) throws CryptoException
	{
		try
		{
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			throw new CryptoException("Exception: " + e);
		}
	}
}
