package com.telvotra.ppf.core.channel.state.exception;

import com.telvotra.ppf.channel.Channel;
import com.telvotra.ppf.errors.ProtocolException;

/**
 * Exception used for generic Channel errors.
 */
@SuppressWarnings("serial")
public class ChannelException extends ProtocolException
{
	/** Channel the excpetion occured on. */
	private Channel channel;

	public ChannelException(Channel channel, String msg)
	{
		super(msg);
		this.channel = channel;

	}

}
