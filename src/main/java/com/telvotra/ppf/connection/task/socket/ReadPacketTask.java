/*
 * Reads framed packets from the client's input until dispatchPacket declines one or an error
 * occurs. Each frame is a 32-byte header, parsed with the connection's version, then a body whose
 * length the header gives. The body becomes a packet chosen by the header's two ids and is passed
 * to dispatchPacket. Subclasses supply readBytes, which may use the input and output fields set at
 * the start of run.
 */
package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.ByteSource;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketEnum;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.PacketIoFactory;
import com.telvotra.ppf.packet.PacketStream;
import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.IOException;

public abstract class ReadPacketTask extends SocketTask {

	/**
	 * Assigned at the start of run and null before that, so readBytes must only run inside run.
	 */
	protected ByteSource input;
	protected PacketStream output;

	public ReadPacketTask(TcpClient connection) {
		super(connection);
	}

	/**
	 * Must fill the whole buffer or throw, because parsing assumes every byte is present.
	 */
	public abstract void readBytes(byte[] buffer) throws IOException, InterruptedException;

	@Override
	public void run() {
		try {
			input = connection.getInputSource();
			output = connection.getOutputSink();
			// The 1 s read timeout lets readBytes regain control while idle; QueuedReadTask uses
			// this to send queued data.
			connection.getConnection().setTimeout(1000);

			// One header buffer serves every packet, since each readBytes call overwrites all 32
			// bytes.
			byte[] headerRawData = new byte[32];
			while(true) {
				PacketHeader header = new PacketHeader();
				readBytes(headerRawData);
				header.read(PacketIoFactory.createReader(headerRawData, connection.getVersion()), headerRawData.length);
				AndroidLogger.getInstance().trace(ServiceType.TREX, "Packet Header read. len=" + header.getLength() + ", messageId=" + header.getMessId() + ", seq=" + header.getSeq());

				// Body size comes from the header: a length of 200 reads exactly 200 more bytes. A
				// negative length throws, which leads to a disconnect.
				byte[] buffer = new byte[header.getLength()];
				readBytes(buffer);
				AndroidLogger.getInstance().trace(ServiceType.TREX, "Packet Data read");

				Packet packet = PacketEnum.createPacket(header.getPrId(), header.getMessId());
				packet.read(PacketIoFactory.createReader(buffer, connection.getVersion()), buffer.length);

				// A false result ends the loop and run returns normally, with neither
				// handleDisconnect nor cancel.
				if(connection.dispatchPacket(header, packet) == false) {
					break;
				}
			}
		} catch (Exception e) {
			// Any failure disconnects the client and cancels the task, such as the IOException for
			// end of stream.
			AndroidLogger.getInstance().info(ServiceType.TREX, "ReadPacketTask exception:" + e + ", for: " + connection);
			e.printStackTrace();
			connection.handleDisconnect("Exception:" + e);
			cancel();
		}
	}

}
