/*
 * Forwards each channel data packet to handleChannelData on the manager's base object, which
 * handle casts to ChannelMessageHandler; ChannelManager registers this handler under the
 * CHANNEL_DATA message id. The header and request id go unused, and any exception thrown by
 * handleChannelData propagates to the caller.
 */
package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.PacketHandler;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelClosedException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;

/**
 * A Handler for the channel data packet.
 *
 */
final class AbortHandler implements PacketHandler
{

	/**
	 * Manager, implements handleChannelData.
	 */
	private ChannelManager manager = null;

	/**
	 * Constructor.
	 *
	 * @param handler
	 *            makes use of handleChannelData
	 */
	AbortHandler(final ChannelManager handler)
	{
		// The manager is kept, not its base, so base is read afresh at each handle call.
		manager = handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handle(final Packet packet, final PacketHeader packetHeader,
			final int requestId) throws ChannelStateException, ChannelClosedException, ProtocolVersionException
	{
		((ChannelMessageHandler) manager.base)
				.handleChannelData(packet);
	}
}
