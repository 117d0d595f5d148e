package com.telvotra.ppf.storage;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{
	/**
	 * Performs MD5 digest and returns the upper-case hex value. The digest
	 * is padded left, so the hex string becomes 32 characters len.
	 * <p>
	 * If the MD5 algorithm is not available, returns null.
	 * 
	 * @param msg
	 *            The message
	 * @return The digest, hex encoded
	 */
	public static String md5Hex(String msg)
	{
		try
		{
			final byte[] digest = MessageDigest.getInstance("MD5").digest(msg.getBytes());
			String hex = new BigInteger(1, digest).toString(16);
			while (hex.length() < 32)
			{
				hex = "0" + hex;
			}
			return hex.toUpperCase();
		}
		catch (NoSuchAlgorithmException e)
		{
			AndroidLogger.getInstance().error(ServiceType.SYSTEM, "MD5: " + e.getMessage());
			return null;
		}
	}
}
