package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

/**
 * Channel open confirmation.
 */
public final class OpenChannelConfirmation extends ChannelPacket
{

	/**
	 * Channel identifier on the sender's side.
	 */
	private int senderId;

	/**
	 * The initial size of the window that is provided by the sender.
	 */
	private int initialWindowSize;

	/**
	 * The max size of a packet that is supported by the sender.
	 */
	private int maxPacketSize;

	public OpenChannelConfirmation()
	{
		super();
	}

	public OpenChannelConfirmation(DeviceId recipient, int recipientChannelID, int senderChannelID, int initialWindowSize, int maxPacketSize)
	{
		super(recipient, recipientChannelID);
		this.senderId = senderChannelID;
		this.initialWindowSize = initialWindowSize;
		this.maxPacketSize = maxPacketSize;

	}

	@Override
	public final int getMessId()
	{
		return ChannelPacketType.OPEN_CHANNEL_CONFIRMATION.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		pw.writeBuffer(recipient);
		pw.writeInt(recipientId);
		pw.writeInt(senderId);
		pw.writeInt(initialWindowSize);
		pw.writeInt(maxPacketSize);
	}

	@Override
	public final void read(DataReader dr, int len) throws IOException
	{
		recipient = dr.readBuffer();
		recipientId = dr.readInt();
		senderId = dr.readInt();
		initialWindowSize = dr.readInt();
		maxPacketSize = dr.readInt();
	}

	@Override
	public final int getLength()
	{
		return 2+20 + 12;
	}

	/**
	 * Returns the Channel identifier on the sender's end.
	 * 
	 * @return int Channel identifier on the sender's end
	 */
	public final int getSenderId()
	{
		return senderId;
	}

	/**
	 * Returns the size of the initial window.
	 * 
	 * @return int initial window size
	 */
	public final int getInitialWindowSize()
	{
		return initialWindowSize;
	}

	/**
	 * Returns the max size of a packet supported by the sender of this message.
	 * 
	 * @return int max packet size
	 */
	public final int getMaxPacketSize()
	{
		return maxPacketSize;
	}

	@Override
	public final String toString()
	{
		return	"(OpenChannelConfirmation. recepient: " + recipient + ", recepientId: " + recipientId
				+", m_senderId: " + senderId + ")";
	}
}
