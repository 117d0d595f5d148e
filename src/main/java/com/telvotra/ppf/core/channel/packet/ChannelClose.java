/*
 * Close message for one channel. Its only contents are the recipient device and that device's
 * channel id, which write and read handle in the same order, and its length is fixed.
 */
package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

/**
 * Channel close packet. First field is recipient.
 */
public final class ChannelClose extends ChannelPacket
{

	public ChannelClose()
	{
		super();
	}

	public ChannelClose(DeviceId recipient, int recipientChannelID)
	{
		super(recipient, recipientChannelID);
	}

	@Override
	public final int getMessId()
	{		
		return ChannelPacketType.CHANNEL_CLOSE.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		// read must take the fields in this order, recipient buffer then id, or every later field
		// shifts.
		pw.writeBuffer(this.recipient);
		pw.writeInt(this.recipientId);
	}

	@Override
	public final void read(DataReader dr, int len) throws IOException
	{
		this.recipient = dr.readBuffer();
		this.recipientId = dr.readInt();
	}

	/**
	 * The length of this packet is always 22 bytes.
	 */
	@Override
	public final int getLength()
	{
		return 22;
	}
}
