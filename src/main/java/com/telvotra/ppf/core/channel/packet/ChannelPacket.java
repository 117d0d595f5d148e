package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.Packet;

public abstract class ChannelPacket extends Packet
{

	/**
	 * Recipient identifier.
	 */
	protected DeviceId recipient;
	/**
	 * The local id of the recepient.
	 */
	protected int recipientId;

	public ChannelPacket()
	{
	}

	public ChannelPacket(DeviceId recipient, int recipientChannelId)
	{
		this.recipient = recipient;
		this.recipientId = recipientChannelId;
	}

	/**
	 * Get the packets recipient's local Channel identifier.
	 * 
	 * @return int local Channel identifier
	 */
	public final int getRecipientId()
	{
		return recipientId;
	}
	@Override
	public String toString()
	{
	    return super.toString() + " to: " + recipient.toString() + ", id: " + recipientId;
	}
}
