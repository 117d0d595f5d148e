package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * A Handler for the open channel confirmation packet.
 *
 */
final class CloseHandler implements PacketHandler
{

	/**
	 * Manager, implements handleWindowAdjust.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleWindowAdjust
	 */
	CloseHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleWindowAdjust on manager.base. ChannelManager
		// registers this for OPEN_CHANNEL_CONFIRMATION.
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
				.handleWindowAdjust(packet);
	}
}
