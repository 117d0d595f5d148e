/*
 * First state of a send engine: the constructor sends the open request, a confirmation configures
 * the channel and starts DataSendState sending, and complete reports ChannelSendError before
 * moving to DoneState.
 */
package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.channel.Channel;
import com.telvotra.ppf.channel.SendChannel;
import com.telvotra.ppf.core.channel.packet.OpenChannelPacket;
import com.telvotra.ppf.b.d.command.ChannelSendError;

/**
 * ConnectingState as a first state of a send channel.
 *
 * Transitions:
 * - Send: OpenChannel
 * - onConfirm: DataSendState, which starts sending at once
 * - complete: sends ChannelSendError, then Done
 *
 */
public final class ConnectingState extends AbstractState
{
	public ConnectingState(ChannelEngine context)
	{
		super(context);

		Channel chan = context.getChannel();
		context.getTransport().send(
				new OpenChannelPacket(DeviceProperties.getDeviceId(),
						chan.getDevice(), chan.getLocalId(), chan
						.getBufferSize(), chan.getMaxPacketSize(), chan
						.getAppId()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onConfirm(final int receiversId,
			final int winSize, final int maxPack)
	{
		// DataSendState reads the packet size and window from the channel, so configure must come
		// first.
		context.getChannel().configure(receiversId, winSize, maxPack);

		DataSendState nextState = new DataSendState(context);
		// Set before sendAvailable so that, when all data fits the window, its switch to
		// SendCloseState is not overwritten.
		context.setState(nextState);

		nextState.sendAvailable();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void complete()
	{
		context.getTransport().dispatchEvent(
				new ChannelSendError(((SendChannel) context.getChannel())
						.getChannelId2().getValue()));
		super.complete();
	}
}
