package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * A Handler for the channel notification packet.
 *
 */
final class ResetHandler implements PacketHandler
{
	/**
	 * Manager, implements handleChannelSuccess.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleChannelSuccess
	 */
	ResetHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleChannelSuccess on manager.base. ChannelManager
		// registers this for CHANNEL_NOTIFICATION.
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
				.handleChannelSuccess(packet);
	}
}
