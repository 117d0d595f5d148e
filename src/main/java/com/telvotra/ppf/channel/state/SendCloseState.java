package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.channel.SendChannel;
import com.telvotra.ppf.b.d.command.ChannelDataSent;

/**
 * SendCloseState is entered after all data was sent and the channel
 * close was requested.
 *
 * Transition:
 * - onClose: sends ChannelDataSent, then Done
 *
 */
public final class SendCloseState extends AbstractState
{

	public SendCloseState(ChannelEngine context)
	{
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onWindowAdjust(final int newWinSize)
	{
		// no action
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClose()
	{
		// The channel must be a SendChannel. The value reported is the request id set in
		// sendDataViaChannel, not the remote channel number.
		context.getTransport().dispatchEvent(new ChannelDataSent(((SendChannel) context.getChannel()).getChannelId2().getValue()));
		// ChannelDataSent is sent before moving to Done.
		context.setState(new DoneState(context));
	}
}
