package com.telvotra.ppf.channel.state;

/**
 * Final state; marks the engine as finished.
 */
public final class DoneState extends AbstractState
{
	/**
	 * Terminal state: it overrides no handlers, so any later event throws
	 * ProtocolVersionException.
	 */
	public DoneState(ChannelEngine context)
	{
		super(context);
		// Marks the engine finished during construction, before setState stores this state.
		context.markFinished();
	}

}
