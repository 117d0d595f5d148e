/*
 * Builds and sends test traffic to a peer over the ConnectionApi, and defines the header format
 * that PacketReassembler parses. Each packet is the marker bytes, one total-count byte, one index
 * byte, an idLength-byte set id and a random payload. sendPackets sends 10 packets of 4 KiB over a
 * channel, and sendDatagrams sends 32 of 40 KiB as datagrams. Each call draws one random set id,
 * so the receiver can tell sets apart.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.session.ConnectionApi;

import java.util.Random;

public final class PacketSender {

	private ConnectionApi transport;
	
	private Logger logger;

	/**
	 * Written into a single header byte, so it must stay within byte range.
	 */
	private final byte setPacketCount=10;
	
	private final byte datagramPacketCount=32;
	
	public PacketSender(ConnectionApi transport, Logger logger) {
		this.transport=transport;
		this.logger=logger;
	}
	
	/**
	 * Width of the set id; parseHeader and buildPacket both depend on it.
	 */
	public static byte idLength = 2;	
	/**
	 * Every header starts with these bytes, which hasMarker uses to pick test traffic out of other
	 * data.
	 */
	private static String marker="TESTDATA";
	
	/**
	 * Only the prefix is compared, byte by byte against marker.getBytes(); shorter data is
	 * rejected first.
	 */
	public static boolean hasMarker(byte[] data) {
		byte[] markerData=marker.getBytes();
		if (data.length<markerData.length)
			return false;
		for (int i=0;i<markerData.length;i++)
			if (markerData[i]!=data[i])
				return false;
		return true;
	}

	public static boolean parseHeader(byte[] data, byte[] packetCount, byte[] packetIndex, byte[] packetSetId) {
		if (!hasMarker(data))
			return false;
		// With the 8 ASCII marker bytes, the count sits at offset 8, the index at 9 and the set id
		// at 10 and 11, so the payload starts at 12.
		packetCount[0]=data[marker.getBytes().length+0];
		packetIndex[0]=data[marker.getBytes().length+1];
		// The caller must pass an array of at least idLength bytes to get the id back, as
		// PacketReassembler does.
		if (packetSetId==null)
			packetSetId=new byte[idLength];
		if (packetSetId.length<idLength)
			packetSetId=new byte[idLength];
		for (int i=0;i<idLength;i++)
			packetSetId[i]=data[i+2+marker.getBytes().length];
		return true;
	}
	
	private static byte[] buildPacket(byte packetCount, byte packetIndex, byte[] packetSetId, byte[] payload) {
		
		byte[] marker1=marker.getBytes();
		// Header length is marker + 2 + id length; with a 2-byte id that is 12 bytes, so a
		// 4096-byte payload gives a 4108-byte packet.
		byte[] header = new byte[marker1.length+2+packetSetId.length];
		for (int i=0;i<marker1.length;i++)
			header[i]=marker1[i];
		header[marker1.length+0]=packetCount;
		header[marker1.length+1]=packetIndex;
		// set id follows the count and index bytes
		int offset=2;
		for (int i=0;i<packetSetId.length;i++)
			header[i+offset+marker1.length]=packetSetId[i];
		
		byte[] result=new byte[header.length+payload.length];
		for (int i=0;i<header.length;i++)
			result[i]=header[i];
		for (int i=0;i<payload.length;i++)
			result[i+header.length]=payload[i];
		return result;
	}
	
	private static byte[] randomBytes(int arrayLen) {
		// Returns arrayLen pseudo-random bytes, used both for set ids and for payload contents.
		Random random = new Random();		
		byte[] array=new byte[arrayLen];
		random.nextBytes(array);
		return array;
	}
	
	public final void sendPackets(String peer) throws ConfigLoadException {
		logger.log("Starting sending data to "+peer+" of "+setPacketCount+" packets");
		byte[] set=randomBytes(idLength);
		// A byte counter works because both counts fit in a byte; i runs 0 to 9 and is written as
		// the packet index.
		for (byte i=0;i<setPacketCount;i++) {			
			byte[] packet=buildPacket(setPacketCount, i,set, randomBytes(packetSize));
			// A ConfigLoadException from sendChannel stops the loop and propagates to the caller;
			// packets already sent stay sent.
			transport.sendChannel(peer, packet);
			logger.log("Sent "+i+" packet");
		}
	}
	
	public final void sendDatagrams(String peer) throws ConfigLoadException {
		logger.log("Starting sending datagrams to "+peer+" of "+datagramPacketCount+" packets");
		byte[] set=randomBytes(idLength);
		for (byte i=0;i<datagramPacketCount;i++) {			
			byte[] packet=buildPacket(datagramPacketCount, i,set, randomBytes(datagramSize));
			transport.sendDatagram(peer, packet);
			logger.log("Sent "+i+" packet");
		}
	}

	private final int packetSize = 4*1024; 
	
	private final int datagramSize = 40*1024; 
}
