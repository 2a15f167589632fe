package com.ibm.hmc.logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Configures loggers from a properties file and rereads the file when it changes. Each logger
 * category named in the file is configured by keys that start with the category name:
 * 
 * <pre>
 * CIM_SERVER.level=DEBUG                  (ALL, DEBUG, INFO, ERROR, FATAL or OFF; default INFO)
 * CIM_SERVER.appender=file, trace         (file, console and/or trace; default file)
 * CIM_SERVER.file=/var/hsc/log/cim_server.log   (default /var/hsc/log/&lt;category&gt;.log)
 * CIM_SERVER.maxFileSize=41943040         (bytes before the file rolls over)
 * CIM_SERVER.maxBackupIndex=2             (rolled-over files kept)
 * CIM_SERVER.ignoreThrowable=false        (true leaves stack traces out)
 * </pre>
 * 
 * "trace" writes to the CCFW trace through CCFWTraceAppender. A category that is not in the file
 * is not configured here; HMCLoggerManager gives it the default appender.
 */
public class PropertyConfigurator {

	private static final String DEFAULT_LOG_DIR = "/var/hsc/log/";

	private static final long DEFAULT_MAX_FILE_SIZE = 40L * 1024 * 1024;

	private static final int DEFAULT_MAX_BACKUP_INDEX = 2;

	// Configured loggers by category. A logger stays the same object across rereads, so the
	// loggers HMCLogger has cached see the new settings.
	private Hashtable mLoggers = new Hashtable();

	private String mFileName;

	private long mLastModified = -1;

	/**
	 * Read the file now, then check it again every delay milliseconds on a daemon thread and
	 * reread it when it has changed. A missing file configures nothing.
	 */
	public void configureAndWatch(String fileName, long delay) {
		mFileName = fileName;
		checkAndConfigure();

		Thread watchdog = new Thread("HMCLogger config watchdog") {
			public void run() {
				while (true) {
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						return;
					}
					checkAndConfigure();
				}
			}
		};
		watchdog.setDaemon(true);
		watchdog.start();
	}

	/**
	 * @return the logger configured for the category, or null if the file does not name it
	 */
	public HMCLogger getConfiguredLogger(String category) {
		if (category == null) {
			return null;
		}

		return (HMCLogger) mLoggers.get(category);
	}

	/**
	 * Reread the file if its modification time has changed since the last read.
	 */
	protected void checkAndConfigure() {
		File file = new File(mFileName);
		long modified = file.exists() ? file.lastModified() : 0;

		if (modified == mLastModified) {
			return;
		}

		mLastModified = modified;

		if (modified == 0) {
			return;
		}

		Properties props = new Properties();
		InputStream in = null;

		try {
			in = new FileInputStream(file);
			props.load(in);
		} catch (IOException e) {
			LogLog.error("PropertyConfigurator <> Unable to read " + mFileName, e);
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		doConfigure(props);
	}

	/**
	 * Configure every category named by a "&lt;category&gt;.level" or "&lt;category&gt;.appender"
	 * key.
	 */
	public synchronized void doConfigure(Properties props) {
		Hashtable categories = new Hashtable();

		for (Object k : props.keySet()) {
			String key = (String) k;
			int dot = key.lastIndexOf('.');

			if (dot > 0) {
				String suffix = key.substring(dot + 1);

				if (suffix.equals("level") || suffix.equals("appender")) {
					categories.put(key.substring(0, dot), Boolean.TRUE);
				}
			}
		}

		for (Object c : categories.keySet()) {
			String category = (String) c;

			HMCLogger logger = (HMCLogger) mLoggers.get(category);
			if (logger == null) {
				logger = new HMCLogger(category);
			}

			configureLogger(logger, props);
			mLoggers.put(category, logger);

			LogLog.trace("PropertyConfigurator <> Configured the logger for the category: "
					+ category);
		}
	}

	private void configureLogger(HMCLogger logger, Properties props) {
		String category = logger.getName();
		String prefix = category + ".";

		logger.setLevel(Level.toLevel(trim(props.getProperty(prefix + "level")),
				Level.INFO_LEVEL));

		boolean ignoreThrowable = "true".equalsIgnoreCase(trim(props
				.getProperty(prefix + "ignoreThrowable")));

		Appender[] appenders = createAppenders(category, props, prefix, ignoreThrowable);

		// The old appenders are closed before the new ones are attached.
		logger.removeAllAppenders();

		for (int i = 0; i < appenders.length; i++) {
			logger.addAppender(appenders[i]);
		}
	}

	private Appender[] createAppenders(String category, Properties props,
			String prefix, boolean ignoreThrowable) {
		String names = trim(props.getProperty(prefix + "appender"));
		if (names == null || names.length() == 0) {
			names = "file";
		}

		StringTokenizer st = new StringTokenizer(names, ", ");
		Appender[] appenders = new Appender[st.countTokens()];
		int count = 0;

		while (st.hasMoreTokens()) {
			String type = st.nextToken();
			Appender appender = null;

			if (type.equalsIgnoreCase("trace")) {
				appender = new CCFWTraceAppender(category);
			} else if (type.equalsIgnoreCase("console")) {
				appender = new ConsoleAppender(new HMCStandardLayout(category,
						ignoreThrowable));
			} else if (type.equalsIgnoreCase("file")) {
				appender = createFileAppender(category, props, prefix, ignoreThrowable);
			} else {
				LogLog.error("PropertyConfigurator <> Unknown appender '" + type
						+ "' for the category: " + category);
			}

			if (appender != null) {
				appenders[count++] = appender;
			}
		}

		Appender[] result = new Appender[count];
		System.arraycopy(appenders, 0, result, 0, count);
		return result;
	}

	private Appender createFileAppender(String category, Properties props,
			String prefix, boolean ignoreThrowable) {
		String fileName = trim(props.getProperty(prefix + "file"));
		if (fileName == null || fileName.length() == 0) {
			fileName = DEFAULT_LOG_DIR + category.toLowerCase() + ".log";
		}

		HMCStandardLayout layout = new HMCStandardLayout(category, ignoreThrowable);

		try {
			RollingFileAppender appender = new RollingFileAppender(category, layout, fileName);
			appender.setMaximumFileSize(toLong(props.getProperty(prefix + "maxFileSize"),
					DEFAULT_MAX_FILE_SIZE));
			appender.setMaxBackupIndex((int) toLong(props.getProperty(prefix
					+ "maxBackupIndex"), DEFAULT_MAX_BACKUP_INDEX));
			return appender;
		} catch (IOException e) {
			LogLog.error("Unable to create a RollingFileAppender with fqFileName: " + fileName);
			return new ConsoleAppender(layout);
		}
	}

	private static long toLong(String value, long defaultValue) {
		value = trim(value);
		if (value == null) {
			return defaultValue;
		}

		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			LogLog.error("PropertyConfigurator <> Not a number: " + value);
			return defaultValue;
		}
	}

	private static String trim(String value) {
		return value == null ? null : value.trim();
	}
}
