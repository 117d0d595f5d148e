package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.channel.Channel;

/**
 * ChannelEngine drives the state machine of a single channel.
 *
 * This is an abstract class holding the part common to the
 * sending and the receiving side.
 *
 * Note:
 * -- a channel idle for too long is dropped by the channel manager;
 * a send channel then reports ChannelSendError.
 */
public abstract class ChannelEngine
{
	/**
	 * Channel driven by this engine.
	 */
	private Channel channel;

	/**
	 * Connection used for sending packets.
	 */
	private Connection transport;

	/**
	 * State describe current state of operations.
	 */
	private State state = null;

	/**
	 * Idle time counted since the last activity.
	 */
	private int idleTicks = 0;

	/**
	 * Flag set to true by DoneState.
	 */
	private boolean finished = false;

	/**
	 * Constructor.
	 *
	 * @param con
	 *            to set transport layer
	 * @param ch
	 *            channel driven by this engine
	 */
	public ChannelEngine(final Connection con, final Channel ch)
	{
		// The transport must be set before a subclass constructor calls setState, because
		// ConnectingState sends a packet as soon as it is built.
		transport = con;
        channel = ch;
	}

	/**
	 * @return state of state machine
	 */
	public final State getState()
	{
		return state;
	}

	/**
	 * Change state to a new one.
	 *
	 * @param newState
	 *            to move us to new state
	 */
	public final void setState(final State newState)
	{
		// On the first state there is no previous state to log.
		if (state == null)
		{
			// newState must not be null, because its class name is logged.
			AndroidLogger.getInstance().info(ServiceType.PROXY, "Channel: " + channel.toString() + " new state : " + newState.getClass().getName());
		}
		else
		{
			AndroidLogger.getInstance().info(ServiceType.PROXY, "Channel: " + channel.toString() + " change state from: " + state.getClass().getName() + " to: " + newState.getClass().getName());
		}
		state = newState;
	}

	/**
	 * Getter data channel.
	 *
	 * @return channel used for communication
	 */
	public final Channel getChannel()
	{
		return channel;
	}

	/**
	 * Getter transport.
	 *
	 * @return transport used by state machine for sending packets.
	 */
	public final Connection getTransport()
	{
		return transport;
	}

	/**
	 * Marks the operation as finished.
	 */
	public final void markFinished()
	{
		// Called by the DoneState constructor, so finished is already true when setState installs
		// DoneState.
		finished = true;
	}

	/**
	 * Getter finished.
	 *
	 * @return returns true if operation is finished
	 */
	public final boolean isFinished()
	{
		return finished;
	}

	/**
	 * Reset the idle counter.
	 */
	public final void resetTimeout()
	{
		// ChannelManager.getChannelEngine calls this on every lookup, so any handled packet counts
		// as activity.
		idleTicks = 0;
	}

	/**
	 * Adds one check interval to the idle counter and tests if the
	 * operation was timed out.
	 *
	 * @return true once the channel has been idle for four checks
	 */
	public final boolean isTimedOut()
	{
		// Each call counts as one 4000 unit check. Starting from 0, the fourth call reaches 16000
		// and returns true, and later calls stay true.
		idleTicks += 4000;
		return idleTicks >= 16000;
	}
}
