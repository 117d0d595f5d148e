package com.telvotra.ppf.channel.state;

/**
 * AbstractState is a base for states of the channel engines.
 */
public class AbstractState extends State
{

	/**
	 * Adds nothing to State; subclasses override only the events they accept.
	 */
	public AbstractState(ChannelEngine context)
	{
		super(context);
	}
}
