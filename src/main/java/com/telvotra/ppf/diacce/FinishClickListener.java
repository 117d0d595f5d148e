package com.telvotra.ppf.diacce;

import android.view.View;

/**
 * A click listener that finishes the specified activity
 *
 */
final class FinishClickListener implements View.OnClickListener {
	/**
	 * The activity to finish
	 */
	private OutOfZoneActivity activity;
	
	/**
	 * Constructs a {@link FinishClickListener}
	 * @param a the activity to finish
	 */
	FinishClickListener(final OutOfZoneActivity a) {
		activity = a;
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(final View v) {
		// Finishes the activity whichever view was clicked; v is not used.
		activity.finish();
	}
}
