/*
 * Error packet bound to the ERROR_REPLY message id.
 */
package com.telvotra.ppf.b.d.packet;

public class ErrorReply extends ErrorPacket2 {

	public ErrorReply() {
	}

	@Override
	public final int getMessId() {
		return PacketType.ERROR_REPLY.getMessageId();
	}
}
