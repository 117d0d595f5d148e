/*
 * Base for packets with no body: write and read do nothing and the length is 0. All three are
 * final, so subclasses only supply ids.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

public abstract class EmptyPacket extends PeerPacket {

	@Override
	public final void write(PacketWriter writer) {
	}

	@Override
	public final void read(DataReader reader, int length) {
	}

	@Override
	public final int getLength() {
		return 0;
	}
}
