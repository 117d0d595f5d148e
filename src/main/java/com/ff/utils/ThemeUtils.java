/*
 * Reads the raw data of entry 21 in the theme's styled attribute set, recycling the TypedArray
 * before returning it.
 */
package com.ff.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.zentarel.ThemeAttributes;

public final class ThemeUtils {
	public synchronized static int getThemeAttribute(Context context){
		TypedArray a = context.obtainStyledAttributes(ThemeAttributes.attributes);
		TypedValue tv = new TypedValue();
		a.getValue(21, tv);
		a.recycle();
		
		return tv.data;
	}
}
