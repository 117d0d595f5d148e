/*
 * Keeps the logger in step with three settings: the log level, a file channel and a socket
 * channel. The constructor registers this object with the settings, and later changes arrive
 * through apply; start applies the current values once. Each channel toggle closes and detaches
 * any existing channel before opening a new one. A channel is added to the shared composite sink
 * only if opening it succeeded.
 */
package com.ff.utils;

import com.core.storage.LicenseStore;
import com.common.util.Booleans;
import com.a.log.CompositeLogChannel;
import com.a.log.LogChannel;
import com.a.log.Logger;
import com.a.log.SocketLogChannel;
import com.a.log.StreamLogChannel;
import com.a.prefs.Option;
import com.a.prefs.Preferences;
import com.a.prefs.PreferenceApplier;
import com.ff.settings.CoreSettings;

import java.io.IOException;

public class LogAutoConfigurator implements PreferenceApplier {
	private LicenseStore fileStorage;
	private LogChannel remoteLogger;
	private StreamLogChannel logWriter;
	private CompositeLogChannel logSink;
	protected final CoreSettings settings;
	
	public LogAutoConfigurator(LicenseStore fileStorage, CoreSettings settings, CompositeLogChannel logSink){
		this.fileStorage = fileStorage;
		this.logSink = logSink;
		this.settings = settings;
		this.settings.addApplier(this);
	}
	
	private void setLogging(boolean value){
		if (value){
			// Tearing down first means that enabling twice never leaves two file channels attached
			// to the sink.
			setLogging(false);
			
			try{
				logWriter = new StreamLogChannel(fileStorage.openFile("pc.log", true));
			} catch (IOException ex){
				Logger.log("LogAutoConfigurator", 1, ex);
			}
			// logWriter is null here when opening failed, because the reset above cleared it.
			if (logWriter != null) logSink.addChannel(logWriter);
		} else {
			if (logWriter != null) logSink.removeChannel(logWriter);
			if (logWriter != null){
				logWriter.close();
				logWriter = null;
			}
		}
	}
	
	private void setRemoteLogging(boolean value){
		if (value){
			// This reset works as it does for file logging. Host and port are re-read on each
			// enable, so a changed address takes effect after toggling.
			setRemoteLogging(false);
			
			try{
				String hostname = settings.getString(CoreSettings.remoteDebugHost);
				int port = settings.getInt(CoreSettings.remoteLogPort);
				remoteLogger = new SocketLogChannel(hostname, port);
			} catch (IOException ex){
				Logger.log("LogAutoConfigurator", 1, ex);
			}
			if (remoteLogger != null) logSink.addChannel(remoteLogger);
		} else {
			if (remoteLogger != null) logSink.removeChannel(remoteLogger);
			if (remoteLogger != null){
				remoteLogger.close();
				remoteLogger = null;
			}
		}
	}
	
	protected void applyAll(){
		for (Option name : new Option[]{CoreSettings.logLevel, CoreSettings.logToFile, CoreSettings.remoteDebugEnabled})
			apply(settings, name, settings.getString(name));
	}
	
	@Override
	public void apply(Preferences preferences, Option name, String value){
		if (name == CoreSettings.logLevel){
			// The level is read as an int from the preferences rather than parsed from value.
			Logger.setLevel(preferences.getInt(CoreSettings.logLevel));
		} else if (name == CoreSettings.logToFile){
			setLogging(Booleans.parse(value));
		} else if (name == CoreSettings.remoteDebugEnabled){
			setRemoteLogging(Booleans.parse(value));
		}
	}
	
	public final void start(){
		applyAll();
	}

}
