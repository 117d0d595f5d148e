package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.channel.Channel;

/**
 * Engine for receive side session.
 *
 */
public final class ReceiveChannelState extends ChannelEngine
{

	/**
	 * Constructor with ChannelWindow in it.
	 *
	 * @param con
	 *            connection used for transport layer
	 * @param ch
	 *            channel receiving data from the other side
	 */
	public ReceiveChannelState(final Connection con, final Channel ch)
	{
		super(con, ch);
		// Must follow super, which sets the transport and channel the state uses.
		setState(new ChannelWindow(this));
	}

}
