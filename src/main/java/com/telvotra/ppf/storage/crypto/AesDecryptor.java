/*
 * An AesCipher fixed to decrypt mode and built from existing key bytes, such as those that
 * getKeyBytes returns on the encrypting side.
 */
package com.telvotra.ppf.storage.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class AesDecryptor extends AesCipher
{
	public AesDecryptor(final byte[] _keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{
		super(Cipher.DECRYPT_MODE, _keyBytes);
	}
}
