/*
 * Thrown by ChannelWindow when a data packet is oversized or overruns the window.
 */
package com.telvotra.ppf.core.channel.state.exception;

import com.telvotra.ppf.channel.Channel;

@SuppressWarnings("serial")
public final class ChannelClosedException extends ChannelException
{
	public ChannelClosedException(Channel channel, String msg)
	{
		super(channel, msg);
	}
}
