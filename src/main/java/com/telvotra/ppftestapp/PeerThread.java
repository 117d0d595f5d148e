/*
 * Thread subclass that stores a DialogChoiceListener and a port number passed to its constructor.
 */
package com.telvotra.ppftestapp;

final class PeerThread extends Thread {
	private DialogChoiceListener activity;
	private final int port;

	PeerThread(DialogChoiceListener activity, int port) {

		this.activity = activity;
		this.port = port;
	}

	@Override
	public final void run() {
	}
}
