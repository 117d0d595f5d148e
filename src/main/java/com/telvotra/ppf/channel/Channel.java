package com.telvotra.ppf.channel;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * Channel is a connection used for sending Data along it.
 *
 * The communication is based on windows: the window is initially set and
 * information about free space is exchanged between peers.
 */
public abstract class Channel
{
	/**
	 * Counter incremented for every channel so that each one has a unique
	 * local id.
	 */
	private static int localIdSeq = 0;

	/**
	 * Peer who is message source or target.
	 */
	private DeviceId device;

	/**
	 * Application ID of the channel.
	 */
	private AppId appId;

	/**
	 * Local id unique between other channel's.
	 */
	private int localId;

	/**
	 * The id of remote(recipient) channel.
	 */
	private int channelId;

	/**
	 * Maximum packet size advertised for this channel.
	 */
	private int maxPacketSize;

	/**
	 * Size of buffer advertised for this channel.
	 */
	private int bufferSize;

	/**
	 * Current window size of the channel.
	 */
	private int windowSize;

	/**
	 * Maximum amount of data accepted over the channel.
	 */
	protected int maxDataSize;

	/**
	 * Type of channel: 1 for sending, 0 for receiving.
	 */
	private int channelType;

	/**
	 * Packet size used as chunks for communication.
	 */
	private int packetSize;

	/**
	 * Constructor.
	 *
	 * @param type
	 *            of channel
	 * @param deviceId
	 *            of remote peer
	 * @param id
	 *            application id
	 */
	public Channel(final int type, final DeviceId deviceId, final AppId id)
	{
		// 1 marks a send channel and 0 a receive channel, as the subclasses pass them.
		channelType = type;
		// 0x80000 is 524288 bytes; ReceiveChannel.addData throws once its running total goes above
		// this.
		maxDataSize = 0x80000;
		device = deviceId;
		appId = id;

		// Pre-increment, so the first channel gets 1 and a local id is never 0. This counter is
		// the key in ChannelManager's engine table.
		localId = ++localIdSeq;
		// 0x3FCC is 16332 bytes, advertised in OpenChannelPacket and OpenChannelConfirmation.
		maxPacketSize = 0x3FCC;
		// 0x10000 is 65536 bytes, the buffer size advertised to the peer when opening or
		// confirming.
		bufferSize = 0x10000;
	}

	/**
	 * Configure of channel using data provided by the other side, for example
	 * with OpenChannelPacket.
	 *
	 * @param sender
	 *            id of the remote channel
	 * @param window
	 *            default window size
	 * @param packetSize_
	 *            packetSize used for communication
	 */
	public final void configure(final int sender, final int window,
			final int packetSize_)
	{
		// Until configure runs, the remote channel id, window and packet size stay 0.
		channelId = sender;
		windowSize = window;
		packetSize = packetSize_;
	}

	/**
	 * Setter of WindowSize.
	 *
	 * @param newWin
	 *            new size informed by remote peer
	 */
	public final void setWindowSize(final int newWin)
	{
		// Later adjustments go through here, while the packet size stays as configured.
		this.windowSize = newWin;
	}

	/**
	 * @return deviceId
	 */
	public final DeviceId getDevice()
	{
		return device;
	}

	/**
	 * @return channelId
	 */
	public final int getChannelId()
	{
		return channelId;
	}

	/**
	 * @return appId
	 */
	public final AppId getAppId()
	{
		return appId;
	}

	/**
	 * @return localId
	 */
	public final int getLocalId()
	{
		return localId;
	}

	/**
	 * @return bufferSize
	 */
	public final int getBufferSize()
	{
		return bufferSize;
	}

	/**
	 * @return windowSize
	 */
	public final int getWindowSize()
	{
		return windowSize;
	}

	/**
	 * @return maxPacketSize
	 */
	public final int getMaxPacketSize()
	{
		return maxPacketSize;
	}

	/**
	 * @return packetSize
	 */
	public final int getPacketSize()
	{
		return packetSize;
	}

	@Override
	public String toString()
	{
		// device must be non-null here, because its toString is called directly.
		return "(devId: " + device.toString() + ", chId: " + channelId
				+ ", localId: " + localId + ", appId: " + appId + ")";
	}
}
