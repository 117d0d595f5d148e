/*
 * Receive-side state that buffers incoming data in a ReceiveChannel while counting how much window
 * the peer has left. Each data packet uses up window, and reaching exactly zero refills it to the
 * channel's buffer size and sends a WindowAdjust for that amount. onEom or onEof delivers all
 * buffered data and moves the engine to SendEofState.
 */
package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.b.d.command.ChannelDataReceived;
import com.telvotra.ppf.channel.Channel;
import com.telvotra.ppf.channel.ReceiveChannel;
import com.telvotra.ppf.core.channel.packet.WindowAdjust;
import com.telvotra.ppf.core.channel.state.exception.ChannelClosedException;

public final class ChannelWindow extends DefaultState
{
	// remaining window of the sender
	private int remainingWindow;

	public ChannelWindow(ChannelEngine context)
	{
		super(context);
		remainingWindow = this.context.getChannel().getBufferSize();
	}

	private void sendWindowAdjust()
	{
		ReceiveChannel chan = (ReceiveChannel) context.getChannel();
		// Hands everything collected so far to the transport as one ChannelDataReceived event,
		// then switches the engine to SendEofState.
		context.getTransport().dispatchEvent(new ChannelDataReceived(chan.getDevice(),chan.getAppId(),chan.collectData()));
		context.setState(new SendEofState(context));
	}

	@Override
	public final void onData(byte[] data) throws ChannelClosedException
	{
		Channel channel = this.context.getChannel();
		// The window is reduced before the checks. With a buffer size of 100, packets of 40, 40
		// and 20 leave 60, 20 and 0, and 0 resets it to 100 and sends a WindowAdjust of 100. A 30
		// in place of the 20 gives -10 and throws.
		remainingWindow -= data.length;
		if(data.length > channel.getMaxPacketSize())
		{
			throw new ChannelClosedException(this.context.getChannel(),"LocalMaxPacketSize overflow");
		}
		if (remainingWindow < 0)
		{
			throw new ChannelClosedException(this.context.getChannel(),"Window overflow");
		}
		// data is added to buffer
		((ReceiveChannel) channel).addData(data);
		// if window is empty it is reset and announced to the peer
		if (remainingWindow == 0)
		{
			remainingWindow = channel.getBufferSize();
			context.getTransport().send(new WindowAdjust(channel.getDevice(), channel.getChannelId(), remainingWindow));
		}
		
	}

	@Override
	public final void onEom()
	{
		sendWindowAdjust();		
	}

	@Override
	public final void onEof()
	{
		sendWindowAdjust();		
	}
	
}
