package com.ibm.hmc.logger;

import com.ibm.hsc.access.api.AcaUtils;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Builds the loggers for HMCLogger. A user other than "ccfw" gets a per-user log file and skips
 * any configuration from the properties file.
 */
public class HMCLoggerManager {

	//	 ///////////////////////////////////////////////////////////
	//
	// Private class member variables
	//
	// ///////////////////////////////////////////////////////////

	private static Hashtable sLoggers = new Hashtable();

	private static PropertyConfigurator sPropConfigurator;

	// ///////////////////////////////////////////////////////////
	//
	// Private class constants
	//
	// ///////////////////////////////////////////////////////////

	private static final String CONFIG_FILE_NAME = "/opt/hsc/data/hmclogger.properties";

	private static final String DEFAULT_APPENDER_NAME = "DEFAULT_APPENDER";

	/**
	 * This is autoboxed into a Boolean, and setIgnoreThrowable unboxes it, so default layouts
	 * print stack traces.
	 */
	private static final Boolean DEFAULT_IGNORE_THROWABLE = false;

	private static final String DEFAULT_LOG_DIR = "/var/hsc/log/";

	private static final Level DEFAULT_LOG_LEVEL = Level.INFO_LEVEL;

	private static final int DEFAULT_MAX_BACKUP_INDEX = 2;

	/**
	 * 40 * 1024 * 1024 = 41,943,040 bytes per file. Two backups give at most about 120 MB per
	 * category.
	 */
	private static final long DEFAULT_MAX_FILE_SIZE = 40L * 1024 * 1024; // 40MB

	private static final long DELAY_DURATION = 30 * 1000; // 30 second


	//	 ///////////////////////////////////////////////////////////
	//
	// Static class initiation
	//
	// ///////////////////////////////////////////////////////////

	static {
		// This runs once, when the class loads. The configurator rereads CONFIG_FILE_NAME every
		// 30,000 ms.
		sPropConfigurator = new PropertyConfigurator();
		sPropConfigurator.configureAndWatch(CONFIG_FILE_NAME, DELAY_DURATION);
	}

	//	 ///////////////////////////////////////////////////////////
	//
	// Public class member methods
	//
	// ///////////////////////////////////////////////////////////

	/*
	 * Returns a HMCLogger based on the category name.
	 * @param sCategoryName - The category name for the logger.
	 */
	public static HMCLogger getLogger(String sCategoryName){

		//Get the userName.
		String userName = AcaUtils.getUsername();

		//Instantiate a new HMCLogger.
		HMCLogger logger = new HMCLogger(sCategoryName);
		// A NullPointerException is thrown from equals if AcaUtils returns a null username.
		HMCLogger newLogger = null;

		//Check the userName.
		if (userName.equals("ccfw"))
		{
			//Use the regular static logger.
			newLogger = initLogger(logger);
		}
		else
		{
			// Use the user's log. Identify the user in the appender's file name.
			newLogger = initLogger(logger, userName);
		}

		return newLogger;
	}

	//	 ///////////////////////////////////////////////////////////
	//
	// Private class member methods
	//
	// ///////////////////////////////////////////////////////////

	private static Appender getDefaultAppender(String categoryName) {
		// A null category name throws NullPointerException here. For example, CIM_SERVER becomes
		// /var/hsc/log/cim_server.log.
		String filename = getFQFileName(categoryName.toLowerCase() + ".log");

		HMCStandardLayout layout = new HMCStandardLayout();
		layout.setIgnoreThrowable(DEFAULT_IGNORE_THROWABLE);

		WriterAppender appender = null;

		try {
			appender = new RollingFileAppender(DEFAULT_APPENDER_NAME, layout,
					filename);
			((RollingFileAppender) appender).setMaxBackupIndex(DEFAULT_MAX_BACKUP_INDEX);
			((RollingFileAppender) appender).setMaximumFileSize(DEFAULT_MAX_FILE_SIZE);
		} catch (IOException e) {
			LogLog.error("Unable to create a RollingFileAppender with fqFileName: "+filename);
			LogLog.error("Returns a ConsoleAppender instead.");

			// If the file cannot be opened, output falls back to the console, so logging keeps
			// working without a file.
			appender = new ConsoleAppender(layout);
		}

		return appender;
	}

	private static Appender getDefaultAppender(String categoryName, String userName) {

		// "unknown" replaces a null user here, but getLogger has already called userName.equals,
		// so a null never reaches this point from there.
		String user = "unknown";

		if (userName != null)
			user = userName;

		//Identify the user in the file name
		String filename = getFQFileName(categoryName.toLowerCase() + "_" + user.toLowerCase() + ".log");

		HMCStandardLayout layout = new HMCStandardLayout();
		layout.setIgnoreThrowable(DEFAULT_IGNORE_THROWABLE);

		WriterAppender appender = null;

		try {
			appender = new RollingFileAppender(DEFAULT_APPENDER_NAME, layout,
					filename);
			((RollingFileAppender) appender).setMaxBackupIndex(DEFAULT_MAX_BACKUP_INDEX);
			((RollingFileAppender) appender).setMaximumFileSize(DEFAULT_MAX_FILE_SIZE);
		} catch (IOException e) {
			LogLog.error("Unable to create a RollingFileAppender with fqFileName: "+filename);
			LogLog.error("Returns a ConsoleAppender instead.");

			appender = new ConsoleAppender(layout);
		}

		return appender;
	}

	private static String getFQFileName(String shortFileName) {
		String dir = DEFAULT_LOG_DIR;

		return dir + shortFileName;
	}

	private static HMCLogger initLogger(HMCLogger logger) {
		LogLog.trace("HMCLoggerManager.initLogger <> Start to initialize the logger for the category: "+logger.getName());

		String name = logger.getName();

		// Check whether the HMCLogger is already initialized by the
		// configuration file or not.
		HMCLogger configuredLog = sPropConfigurator.getConfiguredLogger(name);

		// If the category is defined in the config file, use the log name
		// that's created from the config log.
		if (configuredLog != null) {
			//Initialized by the configuration file
			logger = configuredLog;
		} else {
			// Need to set the log level and attach an appender for this
			// logger type.
			HMCLogger log = (HMCLogger) sLoggers.get(name);
			HMCLogger nLog = null;

			// This cache is keyed by category only. Once a category is stored, later calls return
			// that logger whether they come from a ccfw or a per-user call, so the first caller
			// fixes its appender file.
			if (log != null) {
				nLog = log;
			} else {
				nLog = logger;
				nLog.setLevel(DEFAULT_LOG_LEVEL);

				// Add the rolling file appender for this logger type
				nLog.addAppender(getDefaultAppender(name));
				// Cache into local storage
				sLoggers.put(name, nLog);
			}

			logger = nLog;

		}

		return logger;
	}

	private static HMCLogger initLogger(HMCLogger logger, String userName) {
		LogLog.trace("HMCLoggerManager.initLogger <> Start to initialize the logger for the category: "+logger.getName()+", userName = "+userName);

		String name = logger.getName();

		// Only use default loggers. Do not check for any loggers defined in the logger configuration file.

		// Need to set the log level and attach an appender for this
		// logger type.
		HMCLogger log = (HMCLogger) sLoggers.get(name);
		HMCLogger nLog = null;

		if (log != null) {
			nLog = log;
		} else {
			nLog = logger;
			nLog.setLevel(DEFAULT_LOG_LEVEL);

			// Add the rolling file appender for this logger type
			nLog.addAppender(getDefaultAppender(name, userName));
			// Cache into local storage
			sLoggers.put(name, nLog);
		}

		logger = nLog;

		return logger;
	}

}
