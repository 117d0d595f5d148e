package com.telvotra.ppf.core.channel.state.exception;

import com.telvotra.ppf.errors.ProtocolException;

/**
 * Exception to be thrown in the event of invalid Channel State.
 */
@SuppressWarnings("serial")
public final class ChannelStateException extends ProtocolException
{

	public ChannelStateException(String msg)
	{
		super(msg);
	}

}
