package com.telvotra.ppf.storage;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

public final class HexUtil
{
	/** All HEX characters */
	private static String[] hexDigits =
	{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	/**
	 * 
	 * @param data
	 *            The data to hex-encode
	 * @return A string with the hex encoding
	 */
	public static String toHex(final byte[] data)
	{
		final StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++)
		{
			final int hi = (data[i] & 0xF0) >>> 4;
			final int lo = data[i] & 0xF;
			buf.append(hexDigits[hi]);
			buf.append(hexDigits[lo]);
		}
		return buf.toString();
	}

	/**
	 * 
	 * @param hexString
	 *            The string with hex-encoded data
	 * @return The deserialized byte array
	 * @throws IllegalArgumentException
	 *             If length of supplied hex string is bad
	 */
	public static byte[] fromHex(final String hexString)
	{
		// Upper case the string
		final String str = hexString.toUpperCase();
		final AndroidLogger logger = AndroidLogger.getInstance();
		// Verify length
		if ((str.length() & 0x01) != 0)
		{
			final String msg = "Invalid length of HEX string: " + str.length();
			logger.error(ServiceType.TEST, msg);
			throw new IllegalArgumentException(msg);
		}
		// Create the byte array
		final byte[] result = new byte[str.length() >>> 1];
		// Decode
		for (int i = 0; i < result.length; i++)
		{
			final int index = i << 1;
			byte hi = (byte) str.charAt(index);
			byte lo = (byte) str.charAt(index + 1);
			hi = (byte) ((hi > 64 ? hi - 55 : hi - 48) << 4);
			lo = (byte) (lo > 64 ? lo - 55 : lo - 48);
			result[i] = (byte) ((hi & 0xF0) | lo);
		}
		return result;
	}
}
