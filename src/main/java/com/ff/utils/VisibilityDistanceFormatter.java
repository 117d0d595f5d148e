/*
 * Formats a visibility distance given in meters, using the measurement system read once at
 * construction. A value of 1 selects imperial units and any other value selects metric.
 */
package com.ff.utils;

import com.common.util.DecimalFormatter;
import com.a.prefs.Preferences;
import com.ff.settings.CoreSettings;

public class VisibilityDistanceFormatter extends IntFormatter {
	private static final DecimalFormatter oneDecimalFormat = new DecimalFormatter("%0.1f");
	
	private int unitSystem;
	
	public VisibilityDistanceFormatter(Preferences preferences){
		this.unitSystem = preferences.getInt(CoreSettings.measurementSystem);
	}

	@Override
	public final String format(int value){
		switch (unitSystem){
			default:
				// The metric rules match DistanceFormatter, except that anything above 20,000,000
				// m shows "worldwide".
				return
                        value < 0 ? null :
                        value < 1000 ? value + " m" :
                        value < 10000 ? oneDecimalFormat.format((double) value / 1000) + " km" :
                        value > 20000000 ? "worldwide" :
                        (int) Math.ceil((double)value / 1000 - 0.5) + " km";
			case 1: // imperial units
				// Distances under 1610 m show feet, so 1000 m gives 1000 / 0.3048, about 3281 ft.
				// Longer distances show miles, so 3220 m gives 2.0 mi.
				return
                        value < 0 ? null :
                        value < 1610 ? oneDecimalFormat.format((double) value / 0.3048) + " ft" :
                        value > 20000000 ? "worldwide" :
                        oneDecimalFormat.format((double) value / 1610) + " mi";
		}
	}
}
