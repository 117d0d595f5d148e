/*
 * On click, opens SyncSessionActivity from the core activity with an explicit intent.
 */
package com.telvotra.ppftestapp;

import android.content.Intent;
import android.view.View;

final class OpenSyncClickListener implements View.OnClickListener {
	private PpfTestCoreActivity activity;

	OpenSyncClickListener(PpfTestCoreActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
    	Intent intent = new Intent(activity, SyncSessionActivity.class);
    	activity.startActivity(intent);
	}
}
