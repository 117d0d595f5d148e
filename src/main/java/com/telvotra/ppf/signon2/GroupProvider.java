/*
 * Supplies the AppId groups that sendDeviceInfoRequest places in the PeerAreaPacket.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.peer.AppId;

public interface GroupProvider
{
   AppId[] getGroups();
}
