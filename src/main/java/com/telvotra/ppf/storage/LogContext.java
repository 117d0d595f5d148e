/*
 * Holds one process-wide Context in static fields and, each time it is set, tries to create a
 * Handler. If creating the Handler fails, the failure is logged and the handler field keeps its
 * previous value.
 */
package com.telvotra.ppf.storage;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class LogContext {
	
	private static Context context = null;
	
	private static Handler handler = null;
	
	private static Handler workerHandler = null;
	
	public static Context getContext() {
		return context;
	}
	
	public static void setContext(Context context) {
		LogContext.context = context;
		try{
			handler = new Handler();
		}
		catch (Exception e) {
			Log.i("LOGGER", "Exception in istantiation of Handler for given Context.");
		}
	}
}
