package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.channel.Channel;

/**
 * Channel engine for send side.
 *
 */
public final class SendChannelState extends ChannelEngine
{
	/**
	 * Constructor with ConnectingState in it.
	 *
	 * @param con
	 *            connection used for transport layer
	 * @param ch
	 *            channel to be delivered to the other side
	 */
	public SendChannelState(final Connection con, final Channel ch)
	{
		super(con, ch);
		// Must follow super: ConnectingState sends OpenChannelPacket through the transport set
		// there.
		setState(new ConnectingState(this));
	}
}
