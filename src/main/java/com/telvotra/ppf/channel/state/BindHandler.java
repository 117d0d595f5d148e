package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;

/**
 * A Handler for the open request packet.
 *
 */
final class BindHandler implements PacketHandler
{

	/**
	 * Parent instance with implemented handleOpenRequest.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleOpenRequest
	 */
	BindHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleOpenRequest on manager.base cast to
		// ChannelMessageHandler. ChannelManager registers this for PacketType.OPEN_REQUEST.
		manager = handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handle(final Packet packet, final PacketHeader packetHeader,
			final int requestId)
	{
		((ChannelMessageHandler) manager.base).handleOpenRequest(packet);
	}
}
