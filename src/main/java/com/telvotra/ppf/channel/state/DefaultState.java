package com.telvotra.ppf.channel.state;

/**
 * DefaultState is a base for states of the channel engines.
 */
public class DefaultState extends State
{

	/**
	 * Adds nothing to State, so every event handler still throws unless a subclass overrides it.
	 */
	public DefaultState(ChannelEngine context)
	{
		super(context);
	}

}
