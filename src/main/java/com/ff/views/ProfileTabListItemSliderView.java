/*
 * A profile-tab row with a label, a distance readout and a seek bar, all driven by a
 * DistanceSliderController built for the given option. setScheme must run before the bar is used.
 * It builds the controller, fills the label and readout, sizes the bar to the controller's index
 * range, and attaches a listener that updates the readout on every move and saves only after a
 * user drag.
 */
package com.ff.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a.prefs.Option;
import com.zentarel.R;
import com.ff.activities.widgets.DistanceSliderController;

public class ProfileTabListItemSliderView extends LinearLayout {

	private TextView constantView;
	private SeekBar seekBar;
	DistanceSliderController controller;
	TextView outputView;
	private Activity activity;

	public ProfileTabListItemSliderView(Activity activity) {
		super(activity, null);

		final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(R.layout.profile_tab_list_item_slider, this);
		constantView = (TextView) findViewById(R.id.textConstant);
		outputView = (TextView) findViewById(R.id.textOutput);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		this.activity = activity;
	}

	/**
	 * Passes the state down, so disabling the row also stops the seek bar.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		seekBar.setEnabled(enabled);
	}

	public void setScheme(Option option) {
		this.controller = new DistanceSliderController(option, activity);
		constantView.setText(controller.getLabel());
		outputView.setText(controller.getFormattedDistance());
		seekBar.setMax(controller.getMaxIndex());
		// On the first call no listener is attached yet, so setting the starting position neither
		// echoes to the readout nor saves.
		seekBar.setProgress(controller.getIndex());

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			private boolean userChanged = false;

			public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Records whether the latest move came from touch; the flag is read when tracking
				// stops.
				userChanged = fromUser;
				controller.setIndex(progress);
				outputView.setText(controller.getFormattedDistance());
			}

			public final void onStartTrackingTouch(SeekBar seekBar) {
				// Cleared at the start of each drag, so a drag that never moves the bar does not
				// save.
				userChanged = false;
			}

			public final void onStopTrackingTouch(SeekBar seekBar) {
				// Persist only changes made by the user
				if (userChanged) {
					controller.save();
				}
			}
		});
	}
}
