package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * A Handler for the channel disconnect packet.
 *
 */
final class ConnectHandler implements PacketHandler
{

	/**
	 * Parent instance with implemented handleDisconnect.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleDisconnect
	 */
	ConnectHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleDisconnect on manager.base. ChannelManager registers
		// this for DISCONNECT.
		manager = handler;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void handle(final Packet packet, final PacketHeader packetHeader,
			final int requestId) throws ChannelStateException
	{
		((ChannelMessageHandler) manager.base).handleDisconnect(packet);
	}
}
