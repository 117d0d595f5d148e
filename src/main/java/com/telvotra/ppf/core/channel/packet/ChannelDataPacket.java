package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

/**
 * Channel Data packet.
 */
public final class ChannelDataPacket extends ChannelPacket
{
	/**
	 * Data carried by the packet.
	 */
	private byte[] data = null;
	/**
	 * The offset from where the data begins.
	 */
	private int offset = 0;

	/**
	 * The length of the data in the packet. Defaults to -1 (unset) upon
	 * construction.
	 */
	private int dataLen = -1;

	public ChannelDataPacket()
	{
	}

	public ChannelDataPacket(byte[] data, int offset, int dataLen, DeviceId recipient, int recipientChannelID)
	{
		super(recipient, recipientChannelID);
		this.data = data;
		this.offset = offset;
		this.dataLen = dataLen;
		this.recipient = recipient;
	}

	@Override
	public final int getMessId()
	{
		return ChannelPacketType.CHANNEL_DATA.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		pw.writeBytes(recipient.getBytes());
		pw.writeInt(recipientId);
		pw.writeBytes(data, offset, dataLen);
	}

	@Override
	public final void read(DataReader dr, int len) throws PpfException, IOException
	{
		recipient = dr.readBuffer();
		recipientId = dr.readInt();
		dataLen = len - (2+20);
		if (dataLen < 0)
		{
			throw new PpfException("[ChannelDataPacket::unpackFromStream] Invalid length for ChannelData");
		}
		data = new byte[dataLen];
		if (dr.readBytes(data) != dataLen)
		{
			throw new PpfException("[ChannelDataPacket::unpackFromStream] No data for ChannelData");
		}
		offset = 0;
	}

	@Override
	public final int getLength()
	{
		return dataLen + 2 + 20;
	}

	/**
	 * Returns the data carried by the packet.
	 * 
	 * @return Byte array of the data carried in the packet
	 */
	public final byte[] getData()
	{
		return data;
	}

	@Override
	public final String toString()
	{
		return super.toString() + ", dataLen: " + dataLen + ", offset: " + offset;
	}

}
