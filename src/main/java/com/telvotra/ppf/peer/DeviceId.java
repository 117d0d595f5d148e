/*
 * Holds an 18-byte device identifier in both raw and hex form; each constructor derives one form
 * from the other. Equality and hashing go by the hex string alone.
 */
package com.telvotra.ppf.peer;

import com.telvotra.ppf.storage.HexUtil;

/**
 * Unique identifier for local and remote devices.
 *
 */
public final class DeviceId
{
	private final String string;
	private final byte[] bytes;
	
	public DeviceId(byte[] aDeviceId)
	{
		if(aDeviceId.length != 18)
		{
			throw new RuntimeException("[DeviceId::ctr] deviceId.length != 18");
		}
		
		// The array is cloned so later changes to the caller's array cannot alter this id; 18
		// bytes correspond to the 36 hex characters the string constructor requires.
		bytes = aDeviceId.clone();
		string = HexUtil.toHex(bytes);
	}
	
	public DeviceId(String str)
	{
		if(str.length() != 36)
		{
			throw new RuntimeException("[DeviceId::ctr] str.length != 36");
		}		

		bytes = HexUtil.fromHex(str);
		string = str;
	}
	
	public final byte[] getBytes()
	{
		return this.bytes;
	}
	
	@Override
	public final boolean equals(Object otherDevId)
	{
		if(!(otherDevId instanceof DeviceId))
		{
			return false;
		}
		DeviceId other = (DeviceId) otherDevId;
		
		return other.string.equals(string);
	}
	
	@Override
	public final int hashCode()
	{
		return string.hashCode();
	}
	
	@Override
	public final String toString()
	{
		return string;
	}
}
