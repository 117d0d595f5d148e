/*
 * View click listener holding the core activity; its onClick performs no action.
 */
package com.telvotra.ppftestapp;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	private PpfTestCoreActivity activity;

	EmptyClickListener(PpfTestCoreActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
