package com.telvotra.ppf.core.channel.packet;

import com.telvotra.ppf.packet.PacketEnum;

/**
 * Packet types of the Channel specific messages.
 *
 */
public final class ChannelPacketType extends PacketEnum
{
	/** Message Type ID for <code>OpenChannelPacket</code> */
	public static final ChannelPacketType OPEN_CHANNEL = new ChannelPacketType(201, OpenChannelPacket.class);
	/** Message Type ID for <code>OpenChannelConfirmation</code> */
	public static final ChannelPacketType OPEN_CHANNEL_CONFIRMATION = new ChannelPacketType(202, OpenChannelConfirmation.class);
	/** Message Type ID for <code>ChannelDisconnect</code> */
	public static final ChannelPacketType DISCONNECT = new ChannelPacketType(203, ChannelDisconnect.class);
	/** Message Type ID for <code>WindowAdjust</code> */
	public static final ChannelPacketType WINDOW_ADJUST = new ChannelPacketType(204, WindowAdjust.class);
	/** Message Type ID for <code>ChannelDataPacket</code> */
	public static final ChannelPacketType CHANNEL_DATA =  new ChannelPacketType(205, ChannelDataPacket.class);
	/** Message Type ID for <code>ChannelEof</code> */
	public static final ChannelPacketType CHANNEL_EOF = new ChannelPacketType(206, ChannelEof.class);
	/** Message Type ID for <code>ChannelClose</code> */
	public static final ChannelPacketType CHANNEL_CLOSE = new ChannelPacketType(207, ChannelClose.class);
	/** Message Type ID for <code>ChannelNotification</code> */
	public static final ChannelPacketType CHANNEL_NOTIFICATION = new ChannelPacketType(208, ChannelNotification.class);
	
	private ChannelPacketType(int key, Class packetClass)
	{
		super(key, packetClass);
	}	
}
