/*
 * Listens for the sync activity's session events and mirrors each one to the platform logger and,
 * through runOnUiThread, to the activity's log view. onDataReceived routes data by content: marked
 * test packets go to the PacketReassembler, short data is shown as text, and longer data is
 * compared with the activity's long payload. A match with testMessage or longPayload triggers a
 * reply through activity.session, which must be ready when data arrives.
 */
package com.telvotra.ppftestapp;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.session.ProxyListener;

import java.util.Arrays;

/**
 * Event handler for SyncSessionActivity.
 * Prints incoming data to log and hands test packet sets to the reassembler.
 * When a known test message arrives, answers it via the activity's session.
 */
public final class SyncEventHandler implements ProxyListener {
	private SyncSessionActivity activity;
	
	private PacketReassembler reassembler;

	SyncEventHandler(SyncSessionActivity activity) {		
		this.activity=activity;
		// Counts every onDataReceived call, test packets included, and serves only as the number
		// in the log line.
		packetCount=0;
		// The reassembler writes to the activity's logger, so its output lands in the same log as
		// the activity's own.
		reassembler=new PacketReassembler(activity.logger);	
	}

	@Override
	public final void onStart() {
		AndroidLogger.getInstance().info(ServiceType.APPLICATION, "onConnect handler called");
		// runOnUiThread moves the view change onto the UI thread, where Android requires it.
		activity.runOnUiThread(new TextAppender(activity.logView,"onConnect handler called"));
	}

	@Override
	public final void onVisibilityChange(int op) {
		StringBuilder builder=new StringBuilder().append("onResponse handler called. OpID:");
		// Err is always printed as 0.
		builder.append(op).append(" Err:").append(0);
		AndroidLogger.getInstance().info(ServiceType.APPLICATION,builder.toString());
		activity.runOnUiThread(new TextAppender(activity.logView,builder.toString()));
	}
	
	@Override
	public final void onNetworkStateChange(ConnectionType op) {
		StringBuilder builder=new StringBuilder().append("onDisconnect handler called: ");
		builder.append(op);
		AndroidLogger.getInstance().info(ServiceType.APPLICATION,builder.toString());
		activity.runOnUiThread(new TextAppender(activity.logView,builder.toString()));
	}
	
	private int packetCount=0;
	
	@Override
	public final void onDataReceived(String peer, byte[] data) {
		StringBuilder builder=new StringBuilder().append("Data received ");
		builder.append(packetCount).append(" packet from ").append(peer);
		builder.append(" with length: ").append(data.length);		
		AndroidLogger.getInstance().info(ServiceType.APPLICATION,builder.toString());
		builder.append("\n");
		
		// Marked packets skip the text path below and never reach the log view from here; the
		// reassembler logs them instead.
		if(PacketSender.hasMarker(data))
			reassembler.onDatagram(peer, data);
		else {
		
		// Data under 100 bytes is decoded with the platform default charset and shown in full.
		if (data.length<100) {
			String info=new String(data);
			builder.append(info);
			// Only an exact match with testMessage is answered, by datagram; a ConfigLoadException
			// from sending is printed and handling continues.
			if (SyncSessionActivity.testMessage.equals(info))
				try {
					activity.session.sendDatagram(peer, "Datagram OK.".getBytes());
				} catch (ConfigLoadException e) {
					e.printStackTrace();
				}
		} else {
			AndroidLogger.getInstance().info(ServiceType.APPLICATION,"Too big to show.");
			builder.append("Too big to show.");
			// Arrays.equals compares the length and every byte, so only an exact copy of
			// longPayload gets the channel reply.
			if (Arrays.equals(SyncSessionActivity.longPayload, data))
				try {
					activity.session.sendChannel(peer, "Channel OK.".getBytes());
				} catch (ConfigLoadException e) {
					e.printStackTrace();
				}
		}
		builder.append("\n");
		activity.runOnUiThread(new TextAppender(activity.logView,builder.toString()));
		}
		// Incremented after handling, so the first packet is logged as packet 0.
		packetCount++;
	}
}
