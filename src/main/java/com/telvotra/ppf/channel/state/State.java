package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.core.channel.state.exception.ChannelClosedException;

/**
 * Base state of the channel state machine. Every event not handled by
 * a subclass throws ProtocolVersionException.
 */
public class State
{
	/**
	 * The engine whose state, channel and transport every transition uses.
	 */
	protected final ChannelEngine context;

	public State(final ChannelEngine context)
	{
		this.context = context;
	}

	/**
	 * Invoked when the channel is closed.
	 *
	 * @throws ProtocolVersionException
	 *             Throws error if not overriden
	 */
	public void onClose()
			throws ProtocolVersionException
	{
		// Base behaviour for every event: any state that does not override a handler treats the
		// event as a protocol error.
		throw new ProtocolVersionException("onClose");
	}

	/**
	 * Invoked when the recipient changes the communication window.
	 *
	 * @param newWinSize
	 *            new window size
	 * @throws ProtocolVersionException
	 *             Throws error if not overriden
	 */
	public void onWindowAdjust(final int newWinSize)
			throws ProtocolVersionException
	{
		throw new ProtocolVersionException("onWindowAdjust");
	}

	/**
	 * Invoked when the remote peer confirms the channel with the
	 * parameters of the future communication.
	 *
	 * @param senderId
	 *            the identifier of the remote channel
	 * @param initialWinSize
	 *            initial window size
	 * @param maxPacketSize
	 *            max packet size
	 * @throws ProtocolVersionException
	 *             Throws error if not overriden
	 */
	public void onConfirm(final int senderId,
			final int initialWinSize, final int maxPacketSize)
			throws ProtocolVersionException
	{
		throw new ProtocolVersionException("onConfirm");
	}

	/**
	 * Invoked when the remote peer sends data over the channel.
	 *
	 * @param data
	 *            data from peer by the channel
	 * @throws ChannelClosedException
	 *             if the data cannot be accepted
	 * @throws ProtocolVersionException
	 *             Throws error if not overriden
	 */
	public void onData(final byte [] data)
			throws ChannelClosedException, ProtocolVersionException
	{
		throw new ProtocolVersionException("onData");
	}

	/**
	 * Ends the operation by moving to DoneState.
	 */
	public void complete()
	{
		// The only transition that needs no override. DoneState marks the engine finished while it
		// is being constructed.
		context.setState(new DoneState(context));
	}

	/**
	 * Invoked when the stream contains an end of message marker.
	 *
	 * @throws ProtocolVersionException
	 *             Throws error if not overriden
	 */
	public void onEom() throws ProtocolVersionException
	{
		throw new ProtocolVersionException("onEom");
	}

	/**
	 * Invoked when the other side has no more data.
	 *
	 * @throws ProtocolVersionException
	 *             Throws error if not overriden
	 */
	public void onEof() throws ProtocolVersionException
	{
		throw new ProtocolVersionException("onEof");
	}
}
