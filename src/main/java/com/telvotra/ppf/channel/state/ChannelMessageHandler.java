/*
 * Routes decoded channel packets to the per-channel state machines held by a ChannelManager, which
 * is the same object as the connection given at construction. The two open handlers only create an
 * input channel or re-emit a datagram event. Every other handler casts the packet to a concrete
 * type, looks up the ChannelEngine by the packet's recipient id, passes one event to the engine's
 * current state, and removes the engine once it reports finished. Removal uses the engine
 * channel's local id, so it only drops the looked-up engine when that id equals the packet's
 * recipient id.
 */
package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.b.d.command.DatagramReceived;
import com.telvotra.ppf.b.d.packet.DatagramPacket2;
import com.telvotra.ppf.core.channel.packet.ChannelClose;
import com.telvotra.ppf.core.channel.packet.ChannelDataPacket;
import com.telvotra.ppf.core.channel.packet.ChannelDisconnect;
import com.telvotra.ppf.core.channel.packet.ChannelEof;
import com.telvotra.ppf.core.channel.packet.ChannelNotification;
import com.telvotra.ppf.core.channel.packet.OpenChannelConfirmation;
import com.telvotra.ppf.core.channel.packet.OpenChannelPacket;
import com.telvotra.ppf.core.channel.packet.WindowAdjust;
import com.telvotra.ppf.core.channel.state.exception.ChannelClosedException;
import com.telvotra.ppf.core.channel.state.exception.ChannelStateException;
import com.telvotra.ppf.errors.ProtocolVersionException;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.signon2.SessionCommands;

public class ChannelMessageHandler extends SessionCommands
{
	private ChannelManager mChannelManager;

	public ChannelMessageHandler(Connection connection)
	{
		super(connection);
		// The cast requires the Connection passed in to also be a ChannelManager; any other
		// connection fails here with ClassCastException.
		mChannelManager = (ChannelManager)connection;		
	}
	
	@Override
	public void onAttach()
	{
		super.onAttach();
	}

	public final void handleOpenConfirmation(Packet pkt, PacketHeader header)
		{
			OpenChannelPacket open = (OpenChannelPacket) pkt;
			// Builds the input channel from the open packet and passes the header's sequence
			// number, boxed as an Integer, along with it.
			mChannelManager.createInputChannel(open, new Integer(header.getSeq()));
		}

	public final void handleOpenRequest(Packet pkt)
	{
		DatagramPacket2 datagram = (DatagramPacket2) pkt;
		// No channel engine is involved; the datagram's source, destination, peer and payload are
		// re-emitted as a DatagramReceived event on the connection.
		connection.dispatchEvent(new DatagramReceived(datagram.getSource(),
				datagram.getDestination(), datagram.getPeer(),
				datagram.getData()));
	}

	public final void handleDisconnect(Packet pkt) throws ChannelStateException
	{
		ChannelDisconnect disconnect = (ChannelDisconnect)pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(disconnect.getRecipientId());
		// The packet's reason field is never read; any disconnect simply calls complete() on the
		// current state.
		eng.getState().complete();
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

	public final void handleWindowAdjust(Packet pkt) throws ChannelStateException, ProtocolVersionException
	{
		OpenChannelConfirmation confirm = (OpenChannelConfirmation)	pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(confirm.getRecipientId());
		// The packet is read as an OpenChannelConfirmation, and its sender channel id, initial
		// window size and max packet size go to the state's onConfirm.
		eng.getState().onConfirm(confirm.getSenderId(), confirm.getInitialWindowSize(), confirm.getMaxPacketSize());
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

	public final void handleChannelRequest(Packet pkt ) throws ChannelStateException, ProtocolVersionException
	{
		WindowAdjust window = (WindowAdjust)pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(window.getRecipientId());
		// Passes the WindowAdjust byte count to the state.
		eng.getState().onWindowAdjust(window.getBytesAdd());		
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

	public final void handleChannelData(Packet pkt) throws ChannelStateException, ChannelClosedException, ProtocolVersionException
	{
		ChannelDataPacket data = (ChannelDataPacket)pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(data.getRecipientId());
		// In the ChannelWindow state this throws ChannelClosedException for an oversized packet or
		// an overrun window, and the exception skips the finished check below, so the engine stays
		// registered.
		eng.getState().onData(data.getData());		
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

	public final void handleChannelClose(Packet pkt) throws ChannelStateException, ProtocolVersionException
	{
		ChannelClose chan_close = (ChannelClose)pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(chan_close.getRecipientId());
		eng.getState().onClose();
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

	public final void handleEof(Packet pkt) throws ChannelStateException, ProtocolVersionException
	{
		ChannelEof chan_eof = (ChannelEof)pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(chan_eof.getRecipientId());
		eng.getState().onEof();
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

	public final void handleChannelSuccess(Packet pkt) throws ChannelStateException, ProtocolVersionException
	{
		ChannelNotification chan_success = (ChannelNotification)pkt;
		ChannelEngine eng = mChannelManager.getChannelEngine(chan_success.getRecipientId());
		// A ChannelNotification is mapped to onEom, which ChannelWindow handles the same way as
		// onEof.
		eng.getState().onEom();
		if(eng.isFinished())
		{
			mChannelManager.removeChannelEngine(eng.getChannel().getLocalId());
		}
	}

}
