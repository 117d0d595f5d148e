/*
 * Fallback BoundsProvider installed by SessionConnection.reset; each call returns a new
 * DeviceLocation built from fixed values.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.location.DeviceLocation;

final class DefaultBoundsProvider implements BoundsProvider
{
   @Override
   public final DeviceLocation getBounds()
   {
      return new DeviceLocation(100500.0, 100500.0, 100.0, 100.0);
   }
}
