package com.telvotra.ppf.channel;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.core.channel.state.exception.ChannelClosedException;
import com.telvotra.ppf.util.ByteArrayVector;

/**
 * Receive channel is used for receiving byteArray from peers.
 */
public final class ReceiveChannel extends Channel
{
	/**
	 * Vector of data blocks.
	 */
	private ByteArrayVector buffer;

	/**
	 * Number of all bytes in the buffer.
	 */
	private int size;

	/**
	 * Construstor.
	 *
	 * @param deviceId
	 *            Id of remote peer.
	 * @param id
	 *            Id of remote application/group
	 */
	public ReceiveChannel(final DeviceId deviceId, final AppId id)
	{
		// Type 0 marks a receiving channel.
		super(0, deviceId, id);

		buffer = new ByteArrayVector();
		size = 0;
	}

	/**
	 * Adds another block of data to the data storage.
	 *
	 * @param data
	 *            to be added at the end
	 * @throws ChannelClosedException
	 *             is data size limit is exceeded
	 */
	public void addData(final byte [] data) throws ChannelClosedException
	{
		// The block is stored and counted before the limit check, so the block that crosses the
		// limit is still kept when the exception is thrown.
		buffer.add(data);
		size += data.length;
		AndroidLogger.getInstance().trace(ServiceType.PROXY, "addData, len: " + data.length + ", size: " + size + " for " + this);
		// Strictly greater: a total of exactly 524288 bytes is accepted, and one byte more closes
		// the channel.
		if (size > maxDataSize)
		{
			throw new ChannelClosedException(this, "Data size overflow, maxSize: " + maxDataSize);
		}
	}

	/**
	 * Comprises all data bytes from the buffer in a single array, sweeps buffer
	 * and returns an array with data.
	 *
	 * @return a set of data bytes
	 */
	public byte[] collectData()
	{
		// The result length comes from the running size, and each block is copied in order of
		// arrival.
		byte[] result = new byte[size];
		int k = 0;
		for (int i = 0; i < buffer.size(); ++i)
		{
			byte[] b = buffer.getBytes(i);
			System.arraycopy(b, 0, result, k, b.length);
			k += b.length;
		}

		// Only the block list is cleared; size keeps its running total.
		buffer.clear();
		return result;
	}
}
