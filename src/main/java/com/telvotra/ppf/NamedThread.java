package com.telvotra.ppf;

/**
 * Thread with a name, for the framework's worker threads.
 */
public class NamedThread extends Thread {

	public NamedThread(String name) {
		super(name);
	}

	public NamedThread(Runnable target, String name) {
		super(target, name);
	}
}
