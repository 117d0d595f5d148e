/*
 * Disconnect message for one channel, made up of the recipient device, its channel id and an
 * integer reason, which are written and read in that order.
 */
package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

/**
 * Channel disconnect packet. First field is recipient.
 */
public final class ChannelDisconnect extends ChannelPacket
{
	/**
	 * Reason for the disconnect.
	 */
	private int reason;

	public ChannelDisconnect()
	{
		super();
	}

	/**
	 * Creates a new ChannelDiconnect packet for the given recipient channel.
	 */
	public ChannelDisconnect(DeviceId recipient,int receiptChannelID)
	{
		super(recipient, receiptChannelID);
		// Every disconnect built here carries reason 6. The no-argument constructor leaves reason
		// at 0 until read fills it.
		reason = 6;
	}

	@Override
	public final int getMessId()
	{
		return ChannelPacketType.DISCONNECT.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		pw.writeBuffer(recipient);
		pw.writeInt(recipientId);
		pw.writeInt(reason);
	}

	@Override
	public final void read(DataReader dr, int len) throws IOException
	{
		recipient = dr.readBuffer();
		recipientId = dr.readInt();
		reason = dr.readInt();
	}

	@Override
	public final int getLength()
	{
		// Gives 26 bytes: the 22 that ChannelEof also reports, plus 4 for the reason int.
		return 2+20 + 4;
	}

	@Override
	public final String toString()
	{
	    return super.toString() + ", reason: " + reason;
	}
}
