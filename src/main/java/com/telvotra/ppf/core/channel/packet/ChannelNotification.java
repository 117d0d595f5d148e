/*
 * Uses ChannelEof's wire layout and length under its own message id; the handler maps it to onEom.
 */
package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;

public final class ChannelNotification extends ChannelEof
{
	public ChannelNotification()
	{
		super();
	}

	public ChannelNotification(DeviceId recipient, int recipientChannelID)
	{
		super(recipient, recipientChannelID);
	}

	@Override
	public final int getMessId()
	{
		return ChannelPacketType.CHANNEL_NOTIFICATION.getMessageId();
	}
}
