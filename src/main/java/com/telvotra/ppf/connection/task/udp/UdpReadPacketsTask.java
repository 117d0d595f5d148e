/*
 * Reads datagrams from the gate's socket in an endless loop, parses each into a header and a typed
 * packet, and passes both to the gate with the sender as an Endpoint. A datagram is dropped and
 * the loop goes on if it is shorter than the header, its header cannot be read, its lengths
 * disagree, its type is unknown or its body fails to read. Any exception that escapes the loop,
 * including an interrupt after a failed receive, is logged, reported to the gate and cancels the
 * task.
 */
package com.telvotra.ppf.connection.task.udp;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.packet.DataReader;
import com.telvotra.ppf.packet.Packet;
import com.telvotra.ppf.packet.PacketEnum;
import com.telvotra.ppf.packet.PacketHeader;
import com.telvotra.ppf.packet.PacketIoFactory;
import com.telvotra.ppf.packet.UdpGate;
import com.telvotra.ppf.error.InvalidPacketParamException;
import com.telvotra.ppf.error.PpfException;
import com.telvotra.ppf.connection.net.exception.HandshakeFailureException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

public final class UdpReadPacketsTask extends UdpTask {

	public UdpReadPacketsTask(final UdpGate _gate) {
		super(_gate);
	}

	@Override
	public final void run() {
		
		try {

			// Receive buffer
			final com.telvotra.ppf.connection.net.Packet packet = new com.telvotra.ppf.connection.net.Packet();
			
			// Read and dispatch packets until interrupted
			boolean needsDispatch = false;
			while (true) {

				// Read packet
				try {
					// Reset on each pass so that a failed receive never dispatches the contents of
					// the previous datagram.
					needsDispatch = false;
					// The same packet object is refilled by every receive, so its data, length and
					// host belong only to the latest datagram.
					gate.getSocket().receive(packet);
					needsDispatch = true;
				} catch (HandshakeFailureException e) {
					needsDispatch = false;
					// Stop if the thread was interrupted, otherwise keep reading
					if (Thread.currentThread().isInterrupted())
						throw new InterruptedException();
				}
				if (needsDispatch) {
                    AndroidLogger.getInstance().info(ServiceType.TREX, "Incoming UDP pakcet. length="+packet.getLength()+", from="+packet.getHost());

					// Packet must be at least as long as the 32-byte header
					if (packet.getLength() >= 32) {

						// Read headers
						PacketHeader header = new PacketHeader();
						// The reader spans the whole receive buffer and uses the gate's version,
						// while header.read is given the received length to bound it.
						DataReader reader = PacketIoFactory.createReader(packet.getData(), gate.getVersion());
						try {
				            header.read(reader, packet.getLength());
                        } catch (InvalidPacketParamException e) {
                            continue;
                        }
                        
                        AndroidLogger.getInstance().info(ServiceType.TREX, "Udp UVAP Packet: header: "+header.toString());				    

						// Validate length
						if ((header.getLength() + 32) == packet.getLength()) {
							
							// Create packet
							Packet p = null;
							try {
								// The packet class is chosen from the header's prId and messId,
								// and a PpfException drops the datagram.
								p = PacketEnum.createPacket(header.getPrId(), header.getMessId());
							} catch (PpfException e) {
			                    AndroidLogger.getInstance().info(ServiceType.TREX, "Cann't parse packet. exc: "+e.getMessage());
								continue;
							}
								
							// Read packet and dispatch
							try {
								// The body length passed is the header's length, which the check
								// above ties to the received length minus 32; for example, a
								// 100-byte datagram must declare 68.
								p.read(reader, header.getLength());
							} catch (Exception e) {
								AndroidLogger.getInstance().info(ServiceType.TREX, "Cann't read packet body. exc: "+e.getMessage());
								continue;
							}
							// Reached only when the header and the body have both parsed.
							gate.dispatchPacket(header, p, new Endpoint(packet.getHost()));
							
						} else {
							AndroidLogger.getInstance().error(ServiceType.TREX, "Incorrect udp packet length");
						}
					}
				}
			}
 
		} catch (Exception e) {
			// Terminated
			AndroidLogger.getInstance().error(ServiceType.TREX, "UdpGateReadPacketsTask exception:" + e + " for: " + gate);
			// The loop has no normal exit, so this path is how the task ends.
			gate.notifyError("Exception: " + e.getMessage());
			cancel();
		}
	}
}
