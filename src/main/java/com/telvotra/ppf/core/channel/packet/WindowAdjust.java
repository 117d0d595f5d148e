package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

/**
 * Window adjust packet. Carries the number of bytes by which the window is
 * extended.
 */
public final class WindowAdjust extends ChannelPacket
{
	/** The number of bytes of the window to extend */
	private int bytesAdd;

	public WindowAdjust()
	{
		super();
	}

	public WindowAdjust(DeviceId recipient,int recipientChannelID, int bytesAdd)
	{
		super(recipient, recipientChannelID);
		this.bytesAdd = bytesAdd;
	}

	@Override
	public final int getMessId()
	{
		return ChannelPacketType.WINDOW_ADJUST.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		pw.writeBuffer(recipient);
		pw.writeInt(recipientId);
		pw.writeInt(bytesAdd);
	}

	@Override
	public final void read(DataReader dr, int len) throws IOException
	{
		recipient = dr.readBuffer();
		recipientId = dr.readInt();
		bytesAdd = dr.readInt();
	}

	@Override
	public final int getLength()
	{
		return 2+20 + 4;
	}

	/**
	 * Returns the number of bytes by which the window will be increased.
	 * 
	 * @return int amount by which window will be increased.
	 */
	public final int getBytesAdd()
	{
		return bytesAdd;
	}
	
	@Override
	public final String toString()
	{
		return "(WindowAdjust. recepient: " + recipient + ", recepientId: " + recipientId +", bytesAdd: " + bytesAdd + ")";
						
	}

}
