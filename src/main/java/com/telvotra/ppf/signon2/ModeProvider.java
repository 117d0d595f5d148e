/*
 * Supplies the integer mode that sendDeviceInfoRequest places in the PeerAreaPacket.
 */
package com.telvotra.ppf.signon2;

public interface ModeProvider
{
   public int getMode();
}
