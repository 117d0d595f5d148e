/*
 * View click listener holding the core activity; its onClick performs no action.
 */
package com.telvotra.ppftestapp;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private PpfTestCoreActivity activity;

	DismissClickListener(PpfTestCoreActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
