package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.core.channel.packet.ChannelClose;

/**
 * SendEofState answers a close with ChannelClose and ends the channel.
 *
 */
public final class SendEofState extends DefaultState
{

	public SendEofState(ChannelEngine context)
	{
		// Only onClose is handled; every other event throws from State.
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClose()
	{
		// Addresses the remote channel number taken from configure.
		context.getTransport().send(new ChannelClose(
				context.getChannel().getDevice(), context.getChannel()
						.getChannelId()));
		context.setState(new DoneState(context));
	}
}
