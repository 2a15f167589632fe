/*
 * Writes internal diagnostic messages through a single appender chosen when the class loads. Root
 * and non-root users get rolling files at different paths with the same size and backup limits. If
 * opening the file throws IOException, both appender fields fall back to console appenders. Each
 * public level method passes its label to logMessage, which maps the label to a Level through
 * getLevel, builds a LoggingEvent and hands it to the first non-null appender.
 */
package com.ibm.hmc.logger;

import com.ibm.hsc.access.api.AcaUtils;

import java.io.IOException;

public class LogLog {

	private static final String DEBUG = "DEBUG";
	private static final String ERROR = "ERROR";
	private static final String TRACE = "TRACE";
	private static final String WARN = "WARN";

	private static final String TARGET_FILE_NAME = "/var/hsc/log/hmclogger.log";
	private static final String TARGET_FILE_NAME_REDIR = "/var/hsc/log/hmclogger_root.log";
	/**
	 * 10240 * 1024 = 10,485,760 bytes, so each file rolls over at 10 MiB.
	 */
	private static final long MAX_TARGET_FILE_SIZE = 10240L * 1024L;
	private static final int MAX_TARGET_BACKUP_INDEX = 2;

	private static final boolean IGNORE_THROWABLE = false;

	/**
	 * After a normal start only one of these two is set, depending on the user. logMessage checks
	 * sAppender first, so after the console fallback, where both are set, only sAppender receives
	 * events.
	 */
	private static Appender sAppender = null;
	private static Appender sAppenderRedir = null;

	static {

		try {

			// Root writes to a different path from other users. Both branches apply the same size
			// and backup limits.
			if (AcaUtils.getUsername().equals("root")) {
				sAppenderRedir = new RollingFileAppender("HMC_INTERNAL",
						new HMCStandardLayout("HMC_INTERNAL_LOGGER",
								IGNORE_THROWABLE), TARGET_FILE_NAME_REDIR, true);
				((RollingFileAppender) sAppenderRedir)
						.setMaximumFileSize(MAX_TARGET_FILE_SIZE);
				((RollingFileAppender) sAppenderRedir)
						.setMaxBackupIndex(MAX_TARGET_BACKUP_INDEX);
			} else {
				sAppender = new RollingFileAppender("HMC_INTERNAL",
						new HMCStandardLayout("HMC_INTERNAL_LOGGER",
								IGNORE_THROWABLE), TARGET_FILE_NAME, true);
				((RollingFileAppender) sAppender)
						.setMaximumFileSize(MAX_TARGET_FILE_SIZE);
				((RollingFileAppender) sAppender)
						.setMaxBackupIndex(MAX_TARGET_BACKUP_INDEX);
			}

		} catch (IOException e) {
			// Reached when a RollingFileAppender constructor throws IOException. Both fields are
			// filled, so logging keeps working whichever branch failed.
			sAppender = new ConsoleAppender(new HMCStandardLayout(
					"HMC_INTERNAL_LOGGER", IGNORE_THROWABLE));
			sAppenderRedir = new ConsoleAppender(new HMCStandardLayout(
					"HMC_INTERNAL_LOGGER", IGNORE_THROWABLE));
		}
	}

	public static void debug(String message) {
		logMessage(DEBUG, message);
	}

	public static void error(String message) {
		logMessage(ERROR, message);
	}

	public static void error(String message, Exception exc) {
		logMessage(ERROR, message, exc);
	}

	public static void trace(String message) {
		logMessage(TRACE, message);
	}

	public static void warn(String message) {
		logMessage(WARN, message);
	}

	public static void warn(String message, Exception exc) {
		logMessage(WARN, message, exc);
	}

	/**
	 * Maps a label to a Level one step higher for warnings and errors: WARN becomes ERROR_LEVEL
	 * and ERROR becomes FATAL_LEVEL. TRACE and any unrecognised label give INFO_LEVEL. A null
	 * label throws NullPointerException from equals.
	 */
	private static Level getLevel(String outputLeve) {

		Level level = Level.INFO_LEVEL;

		if (outputLeve.equals(DEBUG)) {
			level = Level.DEBUG_LEVEL;
		} else if (outputLeve.equals(TRACE)) {
			level = Level.INFO_LEVEL;
		} else if (outputLeve.equals(WARN)) {
			level = Level.ERROR_LEVEL;
		} else if (outputLeve.equals(ERROR)) {
			level = Level.FATAL_LEVEL;
		}

		return level;
	}

	private static void logMessage(String outputLevel, String message) {

		Level level = getLevel(outputLevel);
		// No logger is passed, so the event's category name is "UNKNOWN". The label string itself
		// is stored as the trace mask.
		LoggingEvent loggingEvent = new LoggingEvent(null, level, outputLevel,
				message, null);
		if (sAppender != null) {
			sAppender.doAppend(loggingEvent);
		} else if (sAppenderRedir != null) {
			sAppenderRedir.doAppend(loggingEvent);
		}
	}

	private static void logMessage(String outputLevel, String message,
			Exception exc) {

		Level level = getLevel(outputLevel);
		// Same as the two-argument form, except that a non-null exception becomes the event's
		// throwable information.
		LoggingEvent loggingEvent = new LoggingEvent(null, level, outputLevel,
				message, exc);
		if (sAppender != null) {
			sAppender.doAppend(loggingEvent);
		} else if (sAppenderRedir != null) {
			sAppenderRedir.doAppend(loggingEvent);
		}

		if (exc != null) {
			message += (", exc: " + exc.getMessage());
		}
	}
}
