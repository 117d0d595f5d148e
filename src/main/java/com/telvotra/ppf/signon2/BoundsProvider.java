/*
 * Supplies the DeviceLocation that sendDeviceInfoRequest packs into each PeerAreaPacket.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.location.DeviceLocation;

public interface BoundsProvider
{
   public DeviceLocation getBounds();
}
