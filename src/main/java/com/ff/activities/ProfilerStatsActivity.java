/*
 * Logs and shows the text of Stats.report() when it is not empty, then resets the stats, so each
 * visit shows only the numbers gathered since the previous one.
 */
package com.ff.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.a.log.Logger;
import com.a.stats.Stats;
import com.zentarel.R;

/**
 * Activity that prints some profiler numbers.
 */
public class ProfilerStatsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.profiler_stats_activity);

		String report = Stats.report();
		if (report.length() > 0) {
			Logger.info("Profiler", report);
			System.out.println(report);
			((TextView) this.findViewById(R.id.profilerStatsText))
					.setText(report);
		}

		Stats.reset();
	}
}
