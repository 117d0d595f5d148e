/*
 * Tracks test packet sets arriving from peers and logs progress until each set is complete.
 * onDatagram parses the header with PacketSender.parseHeader, then either starts a PacketSet for
 * the peer or counts the packet against the open one. At most one open set is kept per peer name,
 * and a set leaves the map once its remaining count reaches zero.
 */
package com.telvotra.ppftestapp;

import java.util.Arrays;
import java.util.HashMap;

public final class PacketReassembler {
	
	private Logger logger;

	public PacketReassembler(Logger logger) {
		this.logger=logger;
	}

	/**
	 * Keyed by peer name, so a new set id from the same peer replaces that peer's unfinished set.
	 */
	private HashMap<String,PacketSet> setsByName=new HashMap<String,PacketSet>();
	
	private void receivePacket(PacketSet set, ParsedPacket packet) {
		// Every packet carrying the set's id counts, whatever its index, so a 10-packet set
		// completes after any 10 such packets.
		set.receivedPackets++;
		log("Received next packet to set <"+Arrays.toString(set.setId)+"> from "+set.setName+" of "+
		packet.payload.length+" bytes, left packets: "+set.remainingPackets());
		// After the tenth packet of a 10-packet set, remaining is 0 and the set is removed; a
		// later packet with the same id starts a new set.
		if (set.remainingPackets()==0) {
			log("Packetset <"+Arrays.toString(set.setId)+"> from "+set.setName+" is completely received!");
			setsByName.remove(set.setName);
		}
	}


	private void startSet(ParsedPacket packet) {
		log("Received new set <"+Arrays.toString(packet.setId)+"> from "+packet.setName +
				" of "+packet.totalPackets+"packets");
		// PacketSet starts with 0 received, so the receivePacket call below counts this first
		// packet.
		PacketSet set=new PacketSet(this,packet);
		setsByName.put(set.setName, set);
		receivePacket(set, packet);
	}

	private void log(String string) {
		logger.log(string);
	}

	public final void onDatagram(String peer, byte[] data) {		
		ParsedPacket parsed=null;
		byte[] packetCount=new byte[1];
		byte[] packetIndex=new byte[1];
		byte[] packetSet=new byte[PacketSender.idLength];
		// Data without the marker leaves parsed null and is ignored; packetSet has exactly
		// idLength bytes, so parseHeader fills it in place.
		if (PacketSender.parseHeader(data, packetCount, packetIndex, packetSet))
			parsed=new ParsedPacket(this, peer, packetSet, packetCount[0], packetIndex[0], data);	
		if (parsed!=null) {
			if (!setsByName.containsKey(parsed.setName))
				startSet(parsed);
			else {
				boolean recValid = false;
				PacketSet set=setsByName.get(parsed.setName);
				// The set was looked up by this name, so the id bytes decide whether the packet
				// belongs to it.
				if (parsed.setName.equals(set.setName)) {
					recValid=true;
					for (int i=0;i<PacketSender.idLength;i++)
						if (set.setId[i]!=parsed.setId[i])
							recValid=false;
				}
				if (recValid)
					receivePacket(set, parsed);
				else {
					log("Received new set, but previos one named <"+Arrays.toString(set.setId)+"> hasn't finished!"+
					" Received only "+set.receivedPackets+" of "+set.totalPackets+" packets");
					// startSet's put overwrites the unfinished set stored under the same name.
					startSet(parsed);
				}
			}
			// A blank line separates each handled packet in the log.
			log("\n");
		}			
	}
	
}
