/*
 * Formats a distance in meters, or returns null for negatives. Values under 1000 show whole
 * meters, under 10000 one-decimal km, and above that whole km with halves rounding down (12500
 * gives 12 km).
 */
package com.ff.utils;

import com.common.util.DecimalFormatter;

public class DistanceFormatter extends IntFormatter {
	private static final DecimalFormatter oneDecimalFormat = new DecimalFormatter("%0.1f");

	@Override
	public final String format(int value){
		return
			value < 0 ? null :
			value < 1000 ? value + " m" :
			value < 10000 ? oneDecimalFormat.format((double) value / 1000) + " km" :
			(int) Math.ceil((double)value / 1000 - 0.5) + " km";
	}
}
