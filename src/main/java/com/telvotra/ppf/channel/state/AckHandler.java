package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

/**
 * A Handler for the open channel packet.
 *
 */
final class AckHandler implements PacketHandler
{

	/**
	 * Manager, implements handleOpenConfirmation.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleOpenConfirmation
	 */
	AckHandler(final ChannelManager handler)
	{
		// handle passes the packet and its header to handleOpenConfirmation on manager.base.
		// ChannelManager registers this for OPEN_CHANNEL.
		manager = handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handle(final Packet packet, final PacketHeader packetHeader,
			final int requestId)
	{
		((ChannelMessageHandler) manager.base)
				.handleOpenConfirmation(packet, packetHeader);
	}
}
