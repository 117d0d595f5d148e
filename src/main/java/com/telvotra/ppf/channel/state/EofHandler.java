package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * A Handler for the window adjust packet.
 *
 */
final class EofHandler implements PacketHandler
{

	/**
	 * Manager, implements handleChannelRequest.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleChannelRequest
	 */
	EofHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleChannelRequest on manager.base. ChannelManager
		// registers this for WINDOW_ADJUST.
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
				.handleChannelRequest(packet);
	}
}
