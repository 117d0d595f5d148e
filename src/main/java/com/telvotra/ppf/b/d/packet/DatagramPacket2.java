/*
 * Wire packet for a datagram: source and destination device ids, a peer app id and a raw payload.
 * write emits the fields in that order and read consumes them in the same order. The rest of the
 * stated length, after a 100-byte allowance, is taken as payload.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

public final class DatagramPacket2 extends PeerPacket {

	// c_DeviceId source;
	// c_DeviceId destination;
	// c_AppId peer;
	
	// c_vector(char) data;

	private DeviceId source = null;
	private DeviceId destination = null;
	private AppId peer = null;
	private byte[] data = null;
	
	public DatagramPacket2() {
	}

	public DatagramPacket2(DeviceId source, DeviceId destination, AppId peer, byte[] data) {
		this.source = source;
		this.destination = destination;
		this.peer = peer;
		this.data = data;
	}

	@Override
	public final int getMessId() {
		return PacketType.DATAGRAM.getMessageId();
	}
	
	@Override
	public final void write(PacketWriter writer) throws IOException {
		writer.writeBuffer(source);
		writer.writeBuffer(destination);
		// peer and data must be non-null before write, since peer.getFullId() here and data.length
		// in getLength are dereferenced.
		writer.writeFixedString(peer.getFullId());
		writer.writeBytes(data);
	}

	@Override
	public final void read(DataReader reader, int length) throws PpfException, IOException {
		source = reader.readBuffer();
		destination = reader.readBuffer();
		peer = new AppId(reader.readFixedString());
		// For a length of 164 the payload is 164 - 50 - 50 = 64 bytes; a length below 100 throws
		// before any array is made.
		int dataLength = length - 50 - 50;
		if (length < 50 + 50 || dataLength < 0)
			throw new PpfException("[DgramPacket::unpackFromStream] Invalid length for DgramPacket data property");
		data = new byte[dataLength];
		// A short read throws instead of leaving trailing zero bytes in data.
		if (reader.readBytes(data) != data.length)
			throw new PpfException("[DgramPacket::unpackFromStream] No data for DgramPacket data property");
	}
	
	@Override
	public final int getLength() {
		// Matches the 100 that read subtracts, so a packet read back with this length yields the
		// same payload size.
		return 50 + data.length + 50;
	}
	
	public final DeviceId getSource() {
		return source;
	}
	
	public final DeviceId getDestination() {
		return destination;
	}
	
	public final AppId getPeer() {
		return peer;
	}
	
	public final byte[] getData() {
		return data;
	}
}
