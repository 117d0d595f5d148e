/*
 * A public-key RSA encryptor built from 128 raw modulus bytes, which the parent wraps in its fixed
 * X.509 header. Its encrypt overrides the parent's update call with doFinal, so each call pads and
 * encrypts one complete PKCS#1 block.
 */
package com.telvotra.ppf.storage.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

public final class RsaPublicKeyEncryptor extends RsaPublicKeyCipher
{
	public RsaPublicKeyEncryptor(final byte[] _cleartextKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException,
	        InvalidKeySpecException, NoSuchPaddingException
	{
		super(_cleartextKeyBytes);
	}

	/**
	 * Encrypts data using RSA
	 * 
	 * @param data
	 *            The data to encrypt
	 * @return the encrypted data
	 */
	@Override
	public final byte[] encrypt(final byte[] data) throws CryptoException
	{
		try
		{
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			// Any failure, such as data longer than the 117 bytes that one PKCS#1 block holds
			// under a 1024-bit key, is rethrown as CryptoException.
			throw new CryptoException("Exception: " + e);
		}
	}
}
