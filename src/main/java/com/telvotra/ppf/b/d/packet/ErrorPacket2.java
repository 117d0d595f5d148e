/*
 * Base for packets whose body is one short error code: two bytes written and read, as getLength
 * reports.
 */
package com.telvotra.ppf.b.d.packet;

import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.PacketWriter;

import java.io.IOException;

public abstract class ErrorPacket2 extends PeerPacket {

	// c_short errorCode;
	
	private short errorCode;

	@Override
	public final void write(PacketWriter writer) throws IOException {
		writer.writeShort(errorCode);
	}
	
	@Override
	public final void read(DataReader reader, int length) throws IOException {
		errorCode = reader.readShort();
	}
	
	@Override
	public final int getLength() {
		// (sizeof short) errorCode
		return 2;
	}
	
	@Override
	public String toString(){
		// String.valueOf turns a null from super.toString into the text null before concat runs.
		return String.valueOf(super.toString()).concat(" errorCode: ").concat(""+errorCode);
	}
}
