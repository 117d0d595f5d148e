/*
 * End-of-file message for one channel; only the recipient device and channel id go on the wire, so
 * its length is fixed.
 */
package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

public class ChannelEof extends ChannelPacket
{
	public ChannelEof()
	{
		super();
	}

	public ChannelEof(DeviceId recipient, int recipientChannelID)
	{
		super(recipient, recipientChannelID);
	}

	@Override
	public int getMessId()
	{
		// Left non-final so ChannelNotification can inherit this layout and length and change only
		// the message id.
		return ChannelPacketType.CHANNEL_EOF.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		pw.writeBuffer(recipient);
		pw.writeInt(recipientId);
	}

	@Override
	public final void read(DataReader dr, int len) throws IOException
	{
		recipient = dr.readBuffer();
		recipientId = dr.readInt();
	}

	/**
	 * The length of this packet is always 22 bytes.
	 */
	@Override
	public final int getLength()
	{
		return 2+20;
	}

}
