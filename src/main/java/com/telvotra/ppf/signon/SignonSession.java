/*
 * Connection manager for one sign-on session; it runs the exchange through a chain of
 * SignonHandler states. handleConnect installs SignonSuccessHandler, and SIGNON_RESPONSE packets
 * go to whichever state is current, which calls sendSignon and swaps in the next state.
 * SIGNON_REQUEST packets make SignonState send a discovery packet whose completion calls secure.
 * In direct mode the TLS start request is skipped, and the device id stays null until the first
 * sendSignon.
 */
package com.telvotra.ppf.signon;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.connection.ConnectionBase;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.channel.state.ChannelManager;
import com.telvotra.ppf.b.d.packet.DeviceInfoPacket;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.b.d.packet.PeerDetailPacket;
import com.telvotra.ppf.signon2.BoundsProvider;
import com.telvotra.ppf.signon2.GroupProvider;
import com.telvotra.ppf.signon2.ModeProvider;

public final class SignonSession extends ChannelManager {

	/**
	 * Fixed at construction; when true, sendStartTlsRequest does nothing.
	 */
	private boolean directMode;
	private Endpoint address;
	private DeviceId deviceId = null;

	public SignonSession(boolean directMode, Endpoint address, BoundsProvider bounds,
			GroupProvider groups, ModeProvider mode, Service2 dispatcher,
			ConnectionListener listener) {
		super(bounds, groups, mode, dispatcher, listener);
		this.directMode = directMode;
		this.address = address;
		// Both packet handlers are registered by message id in the constructor, before any
		// connection is made.
		registerHandler(PacketType.SIGNON_REQUEST.getMessageId(), new SignonCallback(this));
        registerHandler(PacketType.SIGNON_RESPONSE.getMessageId(), new SignonResponseCallback(this));
	}

	@Override
	protected final ConnectionBase createBase() {
		return new SignonState(this);
	}

	final void sendSignon(DeviceInfoPacket packet, PacketHeader context) {
		// Records the device id from the incoming DeviceInfoPacket, then replies on connectionId
		// with a PeerDetailPacket built with no arguments, reusing the incoming header's sequence
		// number.
		deviceId = packet.getDeviceId();
		dispatcher.send(new SendTcpPacketRequest(connectionId, new PeerDetailPacket(),
				new Integer(context.getSeq()), dispatcher.getServiceId()));
	}

	@Override
	public final void handleConnect(Integer connectionId) {
		// The base connect runs first and the state is installed after it, so the first sign-on
		// response reaches SignonSuccessHandler.
		super.handleConnect(connectionId);
		setSpecialHandler(new SignonSuccessHandler(this));
	}
	
	@Override
	public final void sendStartTlsRequest() {
		if(!directMode){
			super.sendStartTlsRequest();
		}
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString())
			.append(", deviceId: ").append(deviceId)
			.append(", address: ").append(address);
		return builder.toString();
	}
	
	public final Endpoint getAddress() {
		return address;
	}

	public final boolean isDirectMode() {
		return directMode;
	}
}
