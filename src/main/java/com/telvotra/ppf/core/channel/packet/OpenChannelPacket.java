package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

/**
 * Channel open packet. Requests that a Channel be opened. First field is
 * recipient.
 */
public final class OpenChannelPacket extends ChannelPacket
{

	/**
	 * DeviceId of the sender of this message.
	 */
	private DeviceId from = null;

	/**
	 * The appId the message is intended for.
	 */
	private AppId appId = null;
	
	private int reserved;

	
	/**
	 * The initial size of the window which will be used.
	 */
	private int windowSize;

	/**
	 * The maximum packet size supported by the sender.
	 */
	private int maxPacketSize;

	public OpenChannelPacket()
	{
		super();
	}

	/**
	 * Creates a new OpenChannelPacket.
	 * 
	 * @param from Sender
	 * @param receipient Recipient
	 * @param senderChannelID Local sender channel identifier
	 * @param windowSize The initial window size
	 * @param maxPacketSize The maximum packet size
	 * @param appId The application identifier
	 */
	public OpenChannelPacket(DeviceId from, DeviceId receipient, int senderChannelID, int windowSize, int maxPacketSize, AppId appId)
	{
		super(receipient, senderChannelID);
		this.from = from;
		this.reserved = 0;
		this.windowSize = windowSize;
		this.maxPacketSize = maxPacketSize;
		this.appId = appId;
	}

	@Override
	public final int getMessId()
	{
		return ChannelPacketType.OPEN_CHANNEL.getMessageId();
	}

	@Override
	public final void write(PacketWriter pw) throws IOException
	{
		pw.writeBuffer(recipient);
		pw.writeBuffer(from);
		pw.writeInt(reserved);
		pw.writeInt(recipientId);
		pw.writeInt(windowSize);
		pw.writeInt(maxPacketSize);
		pw.writeFixedString(appId.getFullId());
	}

	@Override
	public final void read(DataReader dr, int len) throws IOException
	{
		recipient = dr.readBuffer();
		from = dr.readBuffer();
		reserved = dr.readInt();
		recipientId = dr.readInt();
		windowSize = dr.readInt();
		maxPacketSize = dr.readInt();
		appId = new AppId(dr.readFixedString());
	}

	@Override
	public final int getLength()
	{
		return 116;
	}

	/**
	 * Get the application identifier associated with this Channel open request.
	 * 
	 * @return The appId that the Channel request is intended for.
	 */
	public final AppId getAppId()
	{
		return this.appId;
	}

	/**
	 * Get the max allowed size of the window requested.
	 * 
	 * @return int Window size requested
	 */
	public final int getWindowSize()
	{
		return windowSize;
	}

	/**
	 * Get the maximum packet size supported.
	 * 
	 * @return int Maximum packet Size
	 */
	public final int getMaxPacketSize()
	{
		return maxPacketSize;
	}

	/**
	 * Get the <code>DeviceId</code> of the sender.
	 * 
	 * @return DeviceId of sender of Channel open message
	 */
	public final DeviceId getFrom()
	{
		return from;
	}

	@Override
	public final String toString()
	{
		return "(OpenChannelPacket." +
				" recipient: " + recipient.toString() +
				", recipient: " + recipientId + 
				", from: " + from +
				", appId: " + appId +
				")";
	}
}
