/*
 * Adds nothing to RemovableMap beyond a public no-argument constructor.
 */
package com.telvotra.ppf.core.channel.state.listener;

import com.telvotra.ppf.util.RemovableMap;

public final class DefaultChannelListener extends RemovableMap
{

	public DefaultChannelListener()
	{
	}

}
