package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.channel.ChannelId;
import com.telvotra.ppf.channel.ReceiveChannel;
import com.telvotra.ppf.channel.SendChannel;
import com.telvotra.ppf.core.channel.packet.ChannelDisconnect;
import com.telvotra.ppf.core.channel.packet.ChannelPacketType;
import com.telvotra.ppf.core.channel.packet.OpenChannelConfirmation;
import com.telvotra.ppf.core.channel.packet.OpenChannelPacket;
import com.telvotra.ppf.util.RemovableMap;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;
import com.telvotra.ppf.signon2.BoundsProvider;
import com.telvotra.ppf.signon2.GroupProvider;
import com.telvotra.ppf.signon2.ModeProvider;
import com.telvotra.ppf.signon2.SessionConnection;
import com.telvotra.ppf.b.d.command.ChannelSendError;
import com.telvotra.ppf.b.d.packet.DatagramPacket2;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.util.ValuesIterator;

/**
 * ChannelManager keeps the channel engines of a session and registers
 * the handlers for the channel packets.
 */
public abstract class ChannelManager extends SessionConnection
{
	/**
	 * Channel engines keyed by the local channel id.
	 */
	private RemovableMap channelEngines = new RemovableMap();

	/**
	 * Constructor.
	 *
	 * @param bp
	 *            bounds provider
	 * @param gp
	 *            applicationGroups known on this side
	 * @param mp
	 *            mode provider
	 * @param es
	 *            service used for sending events in the system
	 * @param cl
	 *            connection listener
	 */
	public ChannelManager(final BoundsProvider bp, final GroupProvider gp,
			final ModeProvider mp, final Service2 es, final ConnectionListener cl)
	{
		super(bp, gp, mp, es, cl);

		// Prepare registry
		registerHandler(ChannelPacketType.CHANNEL_CLOSE.getMessageId(),
				new ShutdownHandler(this));

		// The handler class names do not match the packets they serve. Each handler's handle
		// method fixes which manager method a message id reaches.
		registerHandler(ChannelPacketType.CHANNEL_DATA.getMessageId(),
				new AbortHandler(this));

		registerHandler(ChannelPacketType.CHANNEL_EOF.getMessageId(),
				new ErrorHandler(this));

		registerHandler(ChannelPacketType.CHANNEL_NOTIFICATION.getMessageId(),
				new ResetHandler(this));

		registerHandler(ChannelPacketType.OPEN_CHANNEL.getMessageId(),
				new AckHandler(this));

		registerHandler(
				ChannelPacketType.OPEN_CHANNEL_CONFIRMATION.getMessageId(),
				new CloseHandler(this));

		registerHandler(ChannelPacketType.DISCONNECT.getMessageId(),
				new ConnectHandler(this));

		registerHandler(ChannelPacketType.WINDOW_ADJUST.getMessageId(),
				new EofHandler(this));

		// This is the only registration keyed from PacketType instead of ChannelPacketType.
		registerHandler(PacketType.OPEN_REQUEST.getMessageId(),
				new BindHandler(this));

	}

	/**
	 * Adds new channel engine to the table, keyed by the local id of its
	 * channel.
	 *
	 * @param engine
	 *            engine to add
	 */
	private void addChannelEngine(final ChannelEngine engine)
	{
		AndroidLogger.getInstance().info(ServiceType.PROXY, "addChannelEngine channel" + engine.getChannel());
		// Keyed by local id, which is unique per channel. getChannelEngine, removeChannelEngine
		// and checkTimeouts look engines up by the same key.
		channelEngines.put(new Integer(engine.getChannel().getLocalId()),
				engine);
	}

	/**
	 * Looks for expected appId in the set of appId.
	 *
	 * @param ap
	 *            array of appId
	 * @param id
	 *            expected to find value
	 * @return true if contains appid otherwise return false
	 */
	private static boolean containsAppId(final AppId[] ap, final AppId id)
	{
		// An empty array returns false. A null element throws, because equals is called on the
		// array element.
		for (int i = 0; i < ap.length; ++i)
		{
			if (ap[i].equals(id))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle Channel request for open network channel.
	 * ALGO:
	 * 1) Check groups info
	 * 2) If the appId is unknown, answer with ChannelDisconnect
	 * 3) else: Create new input channel and confirm it
	 *
	 * @param message
	 *            OpenChannelPacket is Received
	 * @param requestId
	 *            request id used for the response
	 */
	final void createInputChannel(
			final OpenChannelPacket message, final Integer requestId)
	{
		AndroidLogger.getInstance().info(ServiceType.PROXY, "createInputChannel packet: " + message);
		AppId[] appIds = groupProvider.getGroups();

		// A null group list is handled like an unknown appId: the peer gets ChannelDisconnect and
		// no channel is created.
		if (appIds == null || !containsAppId(appIds, message.getAppId()))
		{

			AndroidLogger.getInstance().error(ServiceType.PROXY, "createInputChannel error, appId=" + message.getAppId() + " not found ");
			sendWithRequestId(new ChannelDisconnect(message.getFrom(),
					message.getRecipientId()), requestId);
			return;
		}

		ReceiveChannel ch = new ReceiveChannel(message.getFrom(), message
				.getAppId());

		// The remote channel id and window come from the request; the max packet size is taken as
		// this side's packet size.
		ch.configure(message.getRecipientId(), message.getWindowSize(), message
				.getMaxPacketSize());

		// The engine is stored before the confirmation goes out, so packets the peer sends after
		// the confirmation find it through getChannelEngine.
		addChannelEngine(new ReceiveChannelState(this, ch));

		// The confirmation carries the peer's channel id back along with this side's local id,
		// buffer size and max packet size.
		sendWithRequestId(new OpenChannelConfirmation(ch.getDevice(), ch
				.getChannelId(), ch.getLocalId(), ch.getBufferSize(), ch
				.getMaxPacketSize()), requestId);
	}

	/**
	 * Sends data as a datagram.
	 *
	 * @param device
	 *            to which would be sent
	 * @param appId
	 *            name of message group
	 * @param data
	 *            the exact information send to device
	 */
	public final void sendDatagram(final DeviceId device,
			final AppId appId, final byte[] data)
	{
		// Sent once with no channel or engine, so nothing here tracks delivery or times it out.
		send(new DatagramPacket2(device,
				DeviceProperties.getDeviceId(), appId, data));
	}

	/**
	 * Prepare create state machine for sending data
	 * to other peer.
	 *
	 * @param device
	 *            which should receive information
	 * @param appId
	 *            application id
	 * @param data
	 *            the exact info to send
	 * @param requestId
	 *            id reported when the transfer ends or fails
	 */
	public final void sendDataViaChannel(final DeviceId device, final AppId appId, final byte[] data, final int requestId)
	{
		SendChannel ch = new SendChannel(data, device, appId);

		// The request id is stored in the channel, so ChannelDataSent or ChannelSendError can
		// report it back to the caller.
		ch.setChannelId(new ChannelId(requestId));

		// Building SendChannelState already sends OpenChannelPacket, which happens before the
		// engine is added to the table.
		addChannelEngine(new SendChannelState(this, ch));
	}

	/**
	 * Remove channel engine.
	 *
	 * @param receiverId
	 *            local id of the channel
	 */
	final void removeChannelEngine(final int receiverId)
	{
		// An unknown id does nothing, not even logging.
		ChannelEngine engine = (ChannelEngine) channelEngines.remove(new Integer(receiverId));
		if (engine != null)
		{
			AndroidLogger.getInstance().info(ServiceType.PROXY, "removeChannelEngine channel" + engine.getChannel());
		}
	}

	/**
	 * Returns existing ChannelEngine and resets its idle counter.
	 *
	 * @param receiverId
	 *            recipient id which should be recognised in channel set
	 * @throws ChannelStateException
	 *             is thrown if no channel has this id
	 * @return ChannelEngine
	 */
	final ChannelEngine getChannelEngine(final int receiverId)
			throws ChannelStateException
	{
		ChannelEngine engine = (ChannelEngine) channelEngines
				.get(new Integer(receiverId));
		if (engine == null)
		{
			throw new ChannelStateException("Channel with recipientId: "
					+ receiverId + " not found");
		}
		// Every lookup counts as activity, so the idle timeout restarts on each packet routed to
		// this channel.
		engine.resetTimeout();
		return engine;
	}

	/**
	 * Method is invoked when connection going down.
	 */
	@Override
	public final void handleDisconnected()
	{
		super.handleDisconnected();

		// Only send channels report an error; receive channels are dropped without notice. The
		// table is then emptied.
		if (channelEngines != null)
		{
			ValuesIterator i = new ValuesIterator(channelEngines);
			while (i.hasNext())
			{
				ChannelEngine engine = (ChannelEngine) i.next();
				if (engine instanceof SendChannelState)
				{
					dispatchEvent(new ChannelSendError(((SendChannel) engine
							.getChannel()).getChannelId2().getValue()));
				}
			}
			channelEngines.clear();
		}
	}

	/**
	 * Removes every channel that has been idle for too long;
	 * a timed-out send channel reports ChannelSendError.
	 */
	public final void checkTimeouts()
	{
		// Each call counts as one check for every engine. An engine with no lookup in between is
		// removed on the fourth consecutive call.
		ValuesIterator i = new ValuesIterator(channelEngines);
		while (i.hasNext())
		{
			ChannelEngine engine = (ChannelEngine) i.next();
			if (engine.isTimedOut())
			{
				if (engine instanceof SendChannelState)
				{
					SendChannelState sce = (SendChannelState) engine;
					AndroidLogger.getInstance().error(ServiceType.PROXY,
							"Send Data Via Channel Timeout: channel: "
							+ sce.getChannel());
					// The send channel's request id is reported, so the caller learns that the
					// transfer failed.
					dispatcher
							.send(new ChannelSendError(
									((SendChannel) sce.getChannel())
											.getChannelId2().getValue()));
				}
				else if (engine instanceof ReceiveChannelState)
				{
					ReceiveChannelState sce = (ReceiveChannelState) engine;
					AndroidLogger.getInstance().error(ServiceType.PROXY,
							"Receive Data Via Channel Timeout: channel: "
							+ sce.getChannel());
				}
				// Entries are only marked while iterating and are removed after the loop, so the
				// table is not changed under the iterator.
				channelEngines.markForRemoval(new Integer(engine.getChannel()
						.getLocalId()));
			}
		}
		channelEngines.removeMarked();
	}
}
