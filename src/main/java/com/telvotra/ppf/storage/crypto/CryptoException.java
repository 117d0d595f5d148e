/*
 * A checked exception carrying only a message, into which the ciphers wrap any failure using the
 * cause's text.
 */
package com.telvotra.ppf.storage.crypto;

public final class CryptoException extends Exception
{
	public CryptoException(final String msg)
	{
		super(msg);
	}
}
