package com.telvotra.ppf.channel;

/**
 * Identifier kept with a send channel.
 */
public final class ChannelId
{
	/**
	 * Value of the channel ID.
	 */
	private int value;

	/**
	 * Constructor.
	 *
	 * @param channelId
	 *            value of the ID
	 */
	public ChannelId(final int channelId)
	{
		// The value is fixed here; there is no setter. In sendDataViaChannel it carries the
		// caller's request id.
		value = channelId;
	}

	/**
	 * Getter of channel's ID.
	 *
	 * @return value of the ID
	 */
	public int getValue()
	{
		return value;
	}
}
