/*
 * Runnable that appends one string plus a newline to a TextView when run; callers post it with
 * runOnUiThread.
 */
package com.telvotra.ppftestapp;

import android.widget.TextView;

final class TextAppender implements Runnable {

	private String text;
	private TextView view;

	TextAppender(TextView log, String string) {
		this.text=string;
		this.view=log;
	}

	@Override
	public final void run() {
		view.append(text+"\n");
	}
}
