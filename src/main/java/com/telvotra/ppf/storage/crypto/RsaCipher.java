package com.telvotra.ppf.storage.crypto;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher
{
	/** Our key pair */
	private KeyPair keyPair;

	/** Public key cipher */
	private Cipher encryptCipher;

	/** Private key cipher */
	private Cipher decryptCipher;

	/**
	 * Generates a new 1024-bit RSA key pair and its ciphers
	 */
	public RsaCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{
		// Generate key pair
		final KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
		keyGen.initialize(1024);
		keyPair = keyGen.generateKeyPair();
		// Create ciphers
		encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Init
		encryptCipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
		decryptCipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
	}

	/**
	 * 
	 * @return The 128 raw modulus bytes of the public key
	 */
	public final byte[] getPublicKeyBytes()
	{
		// Copy the core key data, skipping the ASN.1 header
		final byte[] full = keyPair.getPublic().getEncoded();
		final byte[] result = new byte[128];
		System.arraycopy(full, 29, result, 0, result.length);
		return result;
	}

	/**
	 * Decrypts data using the private key
	 * 
	 * @param data
	 *            The data to decrypt
	 * @return decrypted cleartext
	 */
	public final byte[] decrypt(final byte[] data) throws CryptoException
	{
		try
		{
			return decryptCipher.doFinal(data);
		}
		catch (Exception e)
		{
			throw new CryptoException("Exception: " + e);
		}
	}
}
