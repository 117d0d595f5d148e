package com.telvotra.ppf.peer;

import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer2.PeerType;

/**
 * This class represents the local cached entries for remote peers.
 *
 */
public class PeerInfo
{
	/**
	 * Ctr.
	 * @param kind
	 * @param devId
	 * @param distance
	 * @param loc
	 */
	public PeerInfo(PeerType kind, DeviceId devId, int distance, DeviceLocation loc)
	{
		this.kind = kind;
		deviceId = devId;
		this.distance = distance;
		location = loc;
	}
	
	/**
	 * Sets the distance of the peer to the local device.
	 * @param distance
	 */
	public final void setDistance(int distance)
	{
		// Distance can change while the peer is cached. equals and hashCode ignore it, so hashed
		// entries stay findable.
		this.distance = distance;
	}
	
	/**
	 * Devices global device id.
	 * @return deviceId
	 */
	public final DeviceId getDeviceId()
	{
		return deviceId;
	}
	
	/**
	 * Distance of the peer; negative for hotspot peers.
	 * @return distance
	 */
	public final int getDistance()
	{
		return distance;
	}
	
	/**
	 * Returns the device location.
	 * @return location
	 */
	public final DeviceLocation getLocation()
	{
		return location;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean equal;
		if(this == obj)
		{
			equal = true;
		}
		else if(!(obj instanceof PeerInfo))
		{
			equal = false;
		}
		else
		{
			// Identity is the device id alone; kind, distance and location are ignored. A
			// RemotePeerInfo and a DevicePeerInfo for the same device compare equal.
			PeerInfo other = (PeerInfo)obj;
			if(deviceId == null)
			{
				if(other.deviceId != null)
				{
					return false;
				}
			}
			else if(!deviceId.equals(other.deviceId))
			{
				return false;
			}
			equal = true;
		}
		return equal;
	}

	/**
	 * Returns the peer type.
	 * @return kind
	 */
	public final PeerType getKind()
	{
		return kind;
	}
	
	@Override
	public int hashCode()
	{		
		int hashCode = 31;
		int result;
		
		if(deviceId == null)
		{
			result = 0;
		}
		else
		{
			result = deviceId.hashCode();
		}
		
		// Matches equals by hashing only the device id; a null id hashes to 31.
		result = hashCode + result;		
		
		return result;
	}

	@Override
	public String toString()
	{
		StringBuilder objName = new StringBuilder();
		objName.append("PeerInfo: ");
		objName.append("devId: ").append(deviceId).append(", ");
		objName.append("distance: ").append(distance).append(", ");
		objName.append("loc: ").append(location);
		
		return objName.toString();
	}
	
	private PeerType kind;
	private DeviceId deviceId;
	private int distance;
	private DeviceLocation location;
}
