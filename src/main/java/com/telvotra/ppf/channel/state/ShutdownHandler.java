package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * A Handler for the channel close packet.
 *
 */
final class ShutdownHandler implements PacketHandler
{

	/**
	 * Manager, implements handleChannelClose.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleChannelClose
	 */
	ShutdownHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleChannelClose on manager.base. ChannelManager
		// registers this for CHANNEL_CLOSE.
		manager = handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handle(final Packet packet, final PacketHeader packetHeader,
			final int requestId) throws ChannelStateException, ProtocolVersionException
	{
		((ChannelMessageHandler) manager.base)
				.handleChannelClose(packet);
	}
}
