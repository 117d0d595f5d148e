package com.telvotra.ppf.channel.state;

import com.telvotra.ppf.channel.SendChannel;
import com.telvotra.ppf.core.channel.packet.ChannelClose;
import com.telvotra.ppf.core.channel.packet.ChannelDataPacket;
import com.telvotra.ppf.core.channel.packet.ChannelNotification;

/**
 * DataSendState sends data chunks as far as the recipient's window allows.
 *
 * Once all data has been sent, the recipient is notified, the channel is
 * closed and the engine moves to SendCloseState.
 *
 * Transition:
 * - onWindowAdjust: sends the next chunks
 *
 */
public final class DataSendState extends AbstractState
{
	public DataSendState(ChannelEngine context)
	{
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onWindowAdjust(final int newWinSize)
	{
		// The new window replaces the old one rather than adding to it.
		context.getChannel().setWindowSize(newWinSize);
		sendAvailable();
	}

	/**
	 * Sends as much data as the current window allows.
	 */
	public final void sendAvailable()
	{
		// Set once the remaining data fits into the current window; it then closes the channel
		// after sending.
		boolean toClose = false;
		SendChannel sendChannel = (SendChannel) context.getChannel();
		int packetSize = sendChannel.getPacketSize();
		int win = sendChannel.getWindowSize();
		// The do-while body runs at least once, even when win is 0.
		do
		{
			// Chunk size is the smaller of packet size and window. Example: packetSize 1000 and
			// win 2500 give chunks of 1000, 1000 and 500, then the loop stops with win at 0.
			int newSize = packetSize < win ? packetSize : win;

			// Example: with 500 bytes left and a 1000 chunk, the last chunk is 500 and win is set
			// to 500, so the loop ends right after it.
			if (newSize > sendChannel.remaining())
			{
				toClose = true;
				newSize = sendChannel.remaining();

				// Nothing is left to send, but toClose is already set, so the notification and
				// close are still sent.
				if (newSize == 0)
				{
					break;
				}
				// last chunk: stop after it
				win = newSize;
			}

			context.getTransport().send(
					new ChannelDataPacket(sendChannel.getData(), sendChannel
							.getOffset(), newSize, sendChannel.getDevice(),
							sendChannel.getChannelId()));
			// The offset moves only after the packet is handed to the transport, which reads data
			// from the current offset.
			sendChannel.advance(newSize);

			win -= newSize;
		} while (win > 0);
		if (toClose)
		{
			// Order: notification, then ChannelClose, then SendCloseState, whose onClose reports
			// ChannelDataSent.
			context.getTransport().send(
					new ChannelNotification(sendChannel.getDevice(),
							sendChannel.getChannelId()));
			context.getTransport().send(
					new ChannelClose(sendChannel.getDevice(), sendChannel
							.getChannelId()));
			context.setState(new SendCloseState(context));
		}
	}
}
