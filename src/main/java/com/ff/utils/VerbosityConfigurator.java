/*
 * Adds the stack trace length option to the base log settings handling. applyAll also applies that
 * option. After the base options are handled, apply installs a StackTraceFormatter built from its
 * integer value.
 */
package com.ff.utils;

import com.core.storage.LicenseStore;
import com.a.log.CompositeLogChannel;
import com.a.log.Logger;
import com.a.log.StackTraceFormatter;
import com.a.prefs.Option;
import com.a.prefs.Preferences;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;

public final class VerbosityConfigurator extends LogAutoConfigurator {
	public VerbosityConfigurator(LicenseStore fileStorage, CoreSettings settings, CompositeLogChannel logSink) {
		super(fileStorage, settings, logSink);
	}

	@Override
	protected final void applyAll(){
		super.applyAll();
		apply(settings, AppSettings.logExceptionMoreLines, settings.getString(AppSettings.logExceptionMoreLines));
	}

	@Override
	public final void apply(Preferences preferences, Option name, String value){
		super.apply(preferences, name, value);
		// The value must parse as an int, since Integer.parseInt throws otherwise.
		if (name == AppSettings.logExceptionMoreLines)
			Logger.setFormatter(new StackTraceFormatter(Integer.parseInt(value)));
	}
}
