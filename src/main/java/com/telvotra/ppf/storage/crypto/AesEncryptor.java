/*
 * An AesCipher fixed to encrypt mode. The no-argument constructor runs the parent's, which
 * generates a random 256-bit key, while the other constructor takes existing key bytes.
 */
package com.telvotra.ppf.storage.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class AesEncryptor extends AesCipher
{
	public AesEncryptor() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{}

	public AesEncryptor(final byte[] _keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{
		super(Cipher.ENCRYPT_MODE, _keyBytes);
	}
}
