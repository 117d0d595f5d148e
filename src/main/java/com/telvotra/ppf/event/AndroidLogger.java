package com.telvotra.ppf.event;

import android.content.Context;
import android.util.Log;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.storage.LogContext;
import com.telvotra.ppf.io.stream.DataLineReader;
import com.telvotra.ppf.io.stream.LineReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Журнал приложения, пишущий в системный журнал Android и, при необходимости, в файл.
 */
public final class AndroidLogger extends AbstractLogger {

	private static AndroidLogger instance = null;

	/**
	 * Создаёт единственный экземпляр журнала.
	 * @param componentName
	 * @see #getInstance
	 */
	private AndroidLogger(String componentName) {
		super(componentName);
	}

	/**
	 * Изготавливает экземпляр класса для указанного тэга компонента. <br> 
	 * При обращении с тэгом, не совпадающим с тэгом текущего компонента, класс тэг игнорирует.
	 * @param compName тэг компонента, логи которого будет обрабатывать.
	 * @return экземпляр логирующего класса.
	 */
	private static synchronized AndroidLogger instanceFor(String compName) {
		if (instance == null) {
			instance = new AndroidLogger(compName);	
		}
		// Called on every getInstance. Once settings have loaded, loadSettings returns
		// immediately.
		instance.loadSettings();
		return instance;
	}

	/**
	 * Возвращает журнал с тэгом "LOGGER".
	 * @return не null объект
	 */
	public static synchronized AndroidLogger getInstance() {
		// Always asks for "LOGGER", but an existing instance keeps the tag it was first created
		// with.
		return instanceFor("LOGGER");
	}

	@Override
	protected final void logError(String limer, String message) {
		Log.e(limer, message);
	}

	@Override
	protected final void logWarn(String limer, String message) {
		Log.w(limer, message);
	}

	@Override
	protected final void logInfo(String limer, String message) {
		Log.i(limer, message);
	}

	@Override
	protected final void logDebug(String limer, String message) {
		Log.d(limer, message);
	}

	@Override
	protected final String[] formatLine(String kind, ServiceType servId, String mess) {
		String[] res = new String[4];
		// The timestamp and thread id are built only when saving; otherwise res[0] and res[1] stay
		// null.
		if (SAVE) {
			StringBuffer resss = new StringBuffer();
			resss.append(new SimpleDateFormat("MM.dd HH:mm:ss:SSS ").format(new Date(System
			.currentTimeMillis()))).append(' ');
			// Elapsed milliseconds since start, zero-padded to five digits: 42 becomes 00042, and
			// 123456 stays as it is.
			String curtime = Long.toString(System.currentTimeMillis()-(startTime));
			for (int i = 5-curtime.length(); i > 0; i--) {
				resss.append('0');
			}
			resss.append( curtime );
			resss.append( ' ' );
						
			res[0] = resss.toString();
			res[1] = Long.toString(Thread.currentThread().getId());
		}
		// res[2] caps the message at 300 characters plus "..."; res[3] always holds it in full.
		if (mess.length() > 300) {
			// The servId name must have at least five characters, or substring throws.
			res[2] = kind + " " + servId.toString().substring(0, 5) + " " + mess.substring(0, 300) + "...";
			res[3] = kind + " " + servId.toString().substring(0, 5) + " " + mess;
		} else {
			res[3] =  res[2] = kind + " " + servId.toString().substring(0, 5) + " " + mess;
		}
		return res;
	}

	/**
	 * Открываем файл сами под себя
	 */
	@Override
	protected final void openFile() {
		try {
			// If the directory cannot be made, createNewFile below throws IOException.
			File logFile = new File("/sdcard/PPF/");
			if (! logFile.exists()) logFile.mkdirs();
			logFile = new File("/sdcard/PPF//ppf" + ".log");
			if (!logFile.exists()) {
				logFile.createNewFile();
			} else {
				//Файл журнала больше 10 000 000 байт пересоздаётся.
				if (logFile.length()>10000000) {
					logFile.delete();
					logFile.createNewFile();
				}
			} 
			// Append mode, so each open continues the existing file.
			stream = new FileOutputStream(logFile,true);
		} catch (IOException ex) {
			Log.e(tag,"Can't open log file! Disable log saving.");
			// With SAVE off, writeLine no longer retries opening the file on every message.
			SAVE=false;
			super.closeFile();
		}
	}

	@Override
	public final void closeFile() {
		super.closeFile();
	}

	/**
	 * Открывает файл настроек log.cfg из внутреннего хранилища приложения.
	 */
	@Override
	protected final LineReader openConfig() throws ConfigLoadException, FileNotFoundException {
		// Settings need an Android context from LogContext. Without it loading fails, and the next
		// getInstance tries again.
		Context context = LogContext.getContext();
		if (context==null) {
			throw new ConfigLoadException("Context from keeper is null when load logger settings.");
		}
		// If log.cfg is absent, openFileInput throws FileNotFoundException, which loadSettings
		// catches as a read error.
		return new DataLineReader(context.openFileInput("log.cfg"));
	}
}
