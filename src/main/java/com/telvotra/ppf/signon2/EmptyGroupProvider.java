/*
 * Fallback GroupProvider installed by reset; each call returns a new empty AppId array.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.peer.AppId;

final class EmptyGroupProvider implements GroupProvider
{
   @Override
   public final AppId[] getGroups()
   {
      return new AppId[0];
   }
}
