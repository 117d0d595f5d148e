package com.telvotra.ppf.channel;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * SendChannel to send data between peers.
 *
 * @see Channel
 *
 */
public final class SendChannel extends Channel
{
	/**
	 * Id reported when the transfer ends or fails.
	 */
	private ChannelId channelId;

	/**
	 * Data which is to be send to the destination.
	 */
	private byte[] data;

	/**
	 * Index of not send data in the given array.
	 */
	private int offset;

	/**
	 * Constructor.
	 *
	 * @param dataToSend
	 *            everything which is send while using this channel
	 * @param deviceId
	 *            remote peer to send to
	 * @param id
	 *            application id
	 */
	public SendChannel(final byte[] dataToSend, final DeviceId deviceId,
			final AppId id)
	{
		// Type 1 marks a sending channel.
		super(1, deviceId, id);

		// This placeholder is replaced by setChannelId in ChannelManager.sendDataViaChannel. It is
		// separate from the int remote id that getChannelId returns.
		channelId = new ChannelId(0);
		offset = 0;
		data = dataToSend;
	}

	/**
	 * advance offset towards sending data.
	 *
	 * @param n
	 *            number of bytes sent
	 */
	public void advance(final int n)
	{
		// No bounds check: advancing past data.length makes remaining() negative.
		offset += n;
	}

	/**
	 * Setter of ChannelId.
	 *
	 * @param id
	 *            new id
	 */
	public void setChannelId(final ChannelId id)
	{
		channelId = id;
	}

	/**
	 * Getter of Data.
	 *
	 * @return data
	 */
	public byte[] getData()
	{
		return data;
	}

	/**
	 * Getter of offset.
	 *
	 * @return offset
	 */
	public int getOffset()
	{
		return offset;
	}

	/**
	 * Getter of the number of bytes not sent yet.
	 *
	 * @return number of remaining bytes
	 */
	public int remaining()
	{
		// Example: with 100 bytes of data and an offset of 40, 60 bytes remain.
		return data.length - offset;
	}

	/**
	 * Getter of the channel ID object.
	 *
	 * @return channel ID
	 */
	public ChannelId getChannelId2()
	{
		// Unlike getChannelId, which returns the remote channel number, this returns the id object
		// that is reported in ChannelDataSent and ChannelSendError.
		return channelId;
	}

}
