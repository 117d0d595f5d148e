package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * Handler for the channel EOF packet.
 *
 */
final class ErrorHandler implements PacketHandler
{
	/**
	 * Manager, implements handleEof.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleEof
	 */
	ErrorHandler(final ChannelManager handler)
	{
		// handle passes each packet to handleEof on manager.base. ChannelManager registers this
		// for CHANNEL_EOF.
		manager = handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handle(final Packet packet, final PacketHeader packetHeader,
			final int requestId) throws ChannelStateException, ProtocolVersionException
	{
		((ChannelMessageHandler) manager.base).handleEof(packet);
	}
}
