package com.telvotra.ppf.event;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.io.stream.LineReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Логирующий механизм приложения. Конфигурируется по файлу <code>log.cfg</code>
 */

public abstract class AbstractLogger {
	
	/**
	 * Критические сообщения.
	 */
	private boolean	CRITICAL = false;

	/**
	 * Ошибки. 
	 */
	private boolean	ERROR = false;
	
	/**
	 * Предупреждения.
	 */
	private boolean	WARNING = false;
	
	/**
	 * Информационные сообщения.
	 */
	private boolean	INFO = false;
	
	/**
	 * Дебаг.
	 */
	private boolean	TRACE = false;

	/**
	 * Дополнительные сведения.
	 */
	private boolean	DUMP = false;

	/**
	 * Сохранять в файл журнал.
	 */
	protected boolean	SAVE = false;

	/**
	 * Загружен ли конфиг журнала.
	 */
	private boolean configLoaded = false;
	
	//Тэг компонента журнальных сообщений
	protected final String tag;

	/**
	 * Количество сообщений, записанных в журнал.
	 */
	private int messageCount = 0;

	/**
	 * startTime is the base for the elapsed milliseconds printed in saved lines.
	 */
	protected AbstractLogger(String componentName) {
		tag = componentName;
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Выводит записанные данные в службу логирования по указанной строке.
	 * @param tag тэг компонента
	 * @param message данные для записи.
	 */
	protected abstract void logError(String tag, String message);
	
	/**
	 * Выводит записанные данные в службу логирования по указанной строке.
	 * @param tag тэг компонента
	 * @param message данные для записи.
	 */
	protected abstract void logWarn(String tag, String message);
	
	/**
	 * Выводит записанные данные в службу логирования по указанной строке.
	 * @param tag тэг компонента
	 * @param message данные для записи.
	 */
	protected abstract void logInfo(String tag, String message);
	
	/**
	 * Выводит записанные данные в службу логирования по указанной строке.
	 * @param tag тэг компонента
	 * @param message данные для записи.
	 */
	protected abstract void logDebug(String tag, String message);

	/**
	 * Записывает в службу логирования по тэгу данного журнала
	 * @param message данные для записи.
	 */
	private void logWithTag(String message) {
		// Reports the logger's own failures straight to the error output, bypassing level flags
		// and writeLine.
		logError(tag, message);
	}
	
	/**
	 * Открывает файл журнала для текущего типа службы логирования.
	 */
	protected abstract void openFile();

	/**
	 * Закрытие файла журнала для текущего типа службы логирования.
	 */
	public synchronized void closeFile() {
		try {
			// Nulling the stream lets writeLine reopen the file on the next message.
			if (stream != null) {
				stream.close();
				stream = null;
			}
		} catch (IOException e) {
			logWithTag("Exception on close log file.");
		}
	}

	/**
	 * Стандартная для типа логируемых сообщений начальная форматируемая строка
	 */
	protected abstract String[] formatLine(String kind, ServiceType servId, String mess);

	/**
	 * Время запуска системы.
	 */
	protected long startTime;
	
	/**
	 * Файл журнала, если логирование ведётся во внешний файл.
	 */
	protected OutputStream stream = null;
	
	/**
	 * Записывает отформатированную строку в файл журнала, если включено сохранение.
	 * @param s части отформатированной строки
	 */
	private void writeLine(String[] s) {
		// The counter update and the file write are guarded by the monitor.
		synchronized(this) {
		   messageCount++;
		if (SAVE) {
			// A missing stream is reopened lazily. If openFile leaves it null, this line is
			// dropped.
			if (stream == null) {
				closeFile();
				openFile(); //Открываем сами под себя.
				if (stream == null) { return;}
			}
			try {
				// Writes s[0] (date and elapsed time), s[1] (thread id) and s[3] (full message).
				// s[0] and s[1] are filled only when SAVE was on during formatLine.
				stream.write(s[0].getBytes());
				stream.write(s[1].getBytes());
				stream.write(s[3].getBytes());
				stream.write('\n');
				stream.flush();
			} catch (IOException e) {
				logWithTag("Can't keep log message!");
				// After a failed write the stream is closed, so the next message tries to reopen
				// the file.
				closeFile();
			}
			}
		}
	}

	/**
	 * Загрузка конфигурации журнала.
	 */
	final void loadSettings() {
		// Runs until one load succeeds. On failure configLoaded stays false and the next
		// getInstance reads again.
		if (!configLoaded) {
			try {
				LineReader fin = openConfig();
				String line = null;
				while (true) {
					line = fin.readLine();
					if (line == null) {
						break;
					}
					
					// Each line is "level:value". A line without a colon is skipped. Neither part
					// is trimmed, so "error: true" sets ERROR to false.
					String[] settings = line.split(":");
					if (settings.length < 2 )
						continue;
					
					// Only lines that contain a colon reach this check; the others were skipped
					// above.
					if (settings[0].trim().startsWith("#"))
						continue;
					
					String levelName = settings[0].toLowerCase();
					boolean enabled = settings[1].toLowerCase().equals("true");
					
					// Names are matched lower-cased. An unknown name changes nothing but is still
					// traced.
					if (levelName.equals("critical"))
						CRITICAL = enabled;
					else if (levelName.equals("error"))
						ERROR = enabled;
					else if (levelName.equals("error"))
						ERROR = enabled;
					else if (levelName.equals("warning"))
						WARNING = enabled;
					else if (levelName.equals("info"))
						INFO = enabled;
					else if (levelName.equals("trace"))
						TRACE = enabled;
					else if (levelName.equals("dump"))
						DUMP = enabled;
					else if (levelName.equals("save"))
						SAVE = enabled;
					
					// Traced only if TRACE is already on, so a trace line earlier in the file
					// decides whether later settings are reported.
					trace(ServiceType.TEST,"Set logger severity: "+levelName+" equal "+enabled+".");
				}
				// Marked as loaded only after the whole file has been read.
				configLoaded = true;
			} catch (IOException ex) {
					// If openConfig fails on the first load, ERROR is still false, so this report
					// is not logged.
					error(ServiceType.SYSTEM, "Can't open or read config file.");
				} catch (ConfigLoadException e) { 
					error(ServiceType.SYSTEM, "Can't open config file.");
				}
		}
		}

	/**
	 * Открывает поток чтения файла с настройками конфигурации журнала
	 * @throws ConfigLoadException если настройки не удаётся открыть. Реализация в дочернем классе.
	 * @throws FileNotFoundException
	 */
	protected abstract LineReader openConfig() throws ConfigLoadException, FileNotFoundException;

	/**
	 * Запись уровня ERROR.
	 * @param servId сервис-источник сообщения.
	 * @param message сообщение.
	 */
	public final void error(ServiceType servId, String message) {
		// The level is checked before formatting, so a disabled level builds nothing. The system
		// log gets s[3], the full message.
		if (ERROR) {
			String[] s = formatLine("ERRR ", servId, message);
			writeLine(s);
			logError(tag, s[3]);
		}
	}

	/**
	 * Запись уровня WARNING.
	 * @param servId сервис-источник сообщения.
	 * @param message сообщение.
	 */
	public final void warn(ServiceType servId, String message) {
		// Same pattern as error: formatted only when the level is on, full text to the system log.
		if (WARNING) {
			String[] s = formatLine("WARN ", servId, message);
			writeLine(s);
			logWarn(tag, s[3]);
		}
	}

	/**
	 * Логирование уровня INFO. Сообщения выводятся как информационные.
	 * @param servId сервис-источник сообщения.
	 * @param message сообщение.
	 */
	public final void info(ServiceType servId, String message) {
			// Same pattern as error, for INFO.
			if (INFO) {
				String[] s = formatLine("INFO ", servId, message);
				writeLine(s);
				logInfo(tag, s[3]);
			}
		}

	/**
	 * Логирование уровня TRACE. Сообщения выводятся как отладочные.
	 * @param servId сервис-источник сообщения.
	 * @param message сообщение.
	 */
	public final void trace(ServiceType servId, String message) {
		// Same pattern as error, for TRACE, sent to the debug output.
		if (TRACE) {
			String[] s = formatLine("TRAC ", servId, message);
			writeLine(s);
			logDebug(tag, s[3]);
		}
	}
}
