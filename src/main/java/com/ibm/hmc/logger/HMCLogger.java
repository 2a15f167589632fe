package com.ibm.hmc.logger;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Caches one logger per category name in sLoggers. Static info and log calls with no category
 * resolve it from the current LoggingContext, and fall back to CATEGORY_CIM_SERVER when there is
 * none.
 */
public class HMCLogger implements AppenderAttachable {

	// ///////////////////////////////////////////////////////////
	//
	// Public class member variables
	//
	// ///////////////////////////////////////////////////////////
	public static final String CATEGORY_CIM_SERVER = "CIM_SERVER";

	public static final String CATEGORY_GUI_SERVER = "GUI_SERVER";

	public static final String CATEGORY_CMD_CONTROLLER = "CMD_CONTROLLER";

	public static final String CATEGORY_EVT_PROCESSOR = "EVT_PROCESSOR";

	// ///////////////////////////////////////////////////////////
	//
	// Private class member variables
	//
	// ///////////////////////////////////////////////////////////

	// Used to map logger instances to category.
	private static Hashtable sLoggers = new Hashtable();

	/**
	 * Calls made outside any logging context go to the CIM_SERVER logger, so those messages share
	 * its appenders and its file.
	 */
	private static final String CATEGORY_UNKNOWN = CATEGORY_CIM_SERVER;

	// This constant holds the fully qualified class name of logger
	private static final String FQCN = HMCLogger.class.getName();

	// ///////////////////////////////////////////////////////////
	//
	// Protected instance variables
	//
	// ///////////////////////////////////////////////////////////

	// The name of this logger instance
	protected String mName;

	// The attached appenders of this logger instance
	protected AppenderAttachableImpl mAai;

	// The current level of this logger instance
	protected volatile Level mLevel;

	// ///////////////////////////////////////////////////////////
	//
	// Protected instantiation
	//
	// ///////////////////////////////////////////////////////////

	/**
	 * Create a logger with the given name
	 */
	protected HMCLogger(String name) {
		// Level and appenders start out null. getEffectiveLevel treats a null level as DEBUG, and
		// callAppenders warns when no appender is attached.
		mName = name;
	}

	// ///////////////////////////////////////////////////////////
	//
	// Overridden methods of AppenderAttachable interface
	//
	// ///////////////////////////////////////////////////////////

	/**
	 * @see com.ibm.hmc.logger.AppenderAttachable#addAppender(Appender)
	 */
	public synchronized void addAppender(Appender newAppender) {
		// The appender container is created lazily, so a logger that never gets an appender holds
		// none. removeAllAppenders sets it back to null.
		if (mAai == null) {
			mAai = new AppenderAttachableImpl();
		}

		mAai.addAppender(newAppender);
	}

	/**
	 * Close all appenders attached to this logger
	 */
	public synchronized void closeAllAppenders() {
		// getAllAppenders returns an empty enumeration instead of null when there are no
		// appenders, so the loop below simply runs zero times.
		Enumeration eml = getAllAppenders();

		if (eml == null) {
			return;
		}

		Appender appender = null;

		while (eml.hasMoreElements()) {
			appender = (Appender) eml.nextElement();
			appender.close();
		}
	}

	/**
	 * @see com.ibm.hmc.logger.AppenderAttachable#getAllAppenders()
	 */
	public synchronized Enumeration getAllAppenders() {
		if (mAai == null) {
			return NullEnumeration.getInstance();
		} else {
			return mAai.getAllAppenders();
		}
	}

	/**
	 * @see com.ibm.hmc.logger.AppenderAttachable#getAppender(String)
	 */
	public synchronized Appender getAppender(String name) {
		// Synchronized like the methods that mutate mAai, so removeAllAppenders cannot null it
		// between the check and the call below.
		if (mAai == null || name == null) {
			return null;
		} else {
			return mAai.getAppender(name);
		}
	}

	// ///////////////////////////////////////////////////////////
	//
	// Public methods
	//
	// ///////////////////////////////////////////////////////////

	/**
	 * Fully qualified class name of this logger
	 * 
	 * @return the FQCN constant
	 */
	public static String getFQCN() {
		return FQCN;
	}

	/**
	 * Get the level of this logger instance
	 * 
	 * @return current level of this logger instance
	 */
	public final Level getLevel() {
		return this.mLevel;
	}

	/**
	 * Get the name of this logger
	 * 
	 * @return name of this logger
	 */
	public final String getName() {
		return this.mName;
	}

	/**
	 * Log an informational message to the logger of the current context. The
	 * argument object is also printed to standard output.
	 * 
	 * @param message
	 *            The message to log
	 * @param argList
	 *            The arguments will be filled into the message
	 */
	public static void info(String message, Object argList) {
		// The argument object is echoed to standard output even when no logger can be obtained.
		System.out.println(argList);
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(message, argList);
	}

	/**
	 * Log an informational message to the logger of the current context.
	 * 
	 * @param message
	 *            The message to log
	 * @param argList
	 *            The arguments will be filled into the message
	 * @param t
	 *            A throwable that will be logged at the end of the message.
	 */
	public static void info(String message, String argList, Throwable t) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(message, argList, t);
	}

	/**
	 * Log an informational message. For better performance, please use
	 * isInfoEnabled() and HMCLogger#info() to avoid creation expensive
	 * parameters.
	 * 
	 * This method provides a string-formatting style to log a message. The
	 * first String is the general format of the message string, the second
	 * Object holds the arguments.
	 * 
	 * @param category
	 *            The category of the message.
	 * @param message
	 *            The message to log
	 * @param argList
	 *            The arguments will be filled into the message
	 */
	public static void info(String category, String message, Object argList) {
		HMCLogger logger = HMCLogger.getLogger(category);

		if (logger == null) {
			return;
		}

		logger.logInfo(message, argList);
	}

	/**
	 * Log an informational message. For better performance, please use
	 * isInfoEnabled() and HMCLogger#info() to avoid creation expensive
	 * parameters.
	 * 
	 * This method provides a string-formatting style to log a message. The
	 * first String is the general format of the message string, the second
	 * Object holds the arguments, with a throwable object at the end of a
	 * message.
	 * 
	 * @param category
	 *            The category of the message.
	 * @param message
	 *            The message to log
	 * @param argList
	 *            The arguments will be filled into the message
	 * @param t
	 *            The throwable object will be logged at the end of the message
	 */
	public static void info(String category, String message, Object argList,
			Throwable t) {
		HMCLogger logger = HMCLogger.getLogger(category);

		if (logger == null) {
			return;
		}

		logger.logInfo(message, argList, t);
	}

	/**
	 * Create a new HMCLogger based on the name. If the logger for the given
	 * name already exists, an error is logged and the existing logger will be
	 * returned. Otherwise, a new HMCLogger will be obtained from
	 * HMCLoggerManager and cached.
	 * 
	 * @param category
	 *            A given name of the logger
	 * @return The HMCLogger based on the given category name
	 */
	public static HMCLogger initLog(String category) {
		// initLog does not synchronize on its own. getLogger reaches it while holding the class
		// lock, but a direct public call can race with getLogger on sLoggers.
		HMCLogger logger = (HMCLogger) sLoggers.get(category);

		// A second initLog call for the same category returns the cached logger and only records
		// an error. The cached instance is never replaced.
		if (logger != null) {

			LogLog
					.error("HMCLogger.initLog <> The logger already exists for the category: "
							+ category);
		} else {
			logger = HMCLoggerManager.getLogger(category);

			if (logger != null) {
				// A null result is never cached, so a later call for the same category tries the
				// manager again.
				sLoggers.put(category, logger);

				LogLog
						.trace("HMCLogger.initLog <> The logger for the category: "
								+ category
								+ " was created and initialized successfully.");
			} else {

				LogLog
						.error("HMCLogger.initLog <> Failed to create and initialize the logger for the category: "
								+ category);
			}

		}

		return logger;
	}

	public static void log() {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		// The null message with a newline as the argument logs an empty line at INFO.
		logger.logInfo(null, "\n");
	}

	public static void log(boolean data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(char data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(char[] data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(double data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(float data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(int data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(long data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(short data) {
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(String data) {
		// String and Object data are printed to standard output before logging. The primitive
		// overloads only log.
		System.out.println(data);
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, data);
	}

	public static void log(Object data) {
		System.out.println(data);
		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, String.valueOf(data));
	}

	public static void log(Throwable data) {
		if (data != null) {
			// The stack trace goes to standard error as well as to the log, where it is logged at
			// INFO with an empty argument.
			data.printStackTrace();
		}

		HMCLogger logger = HMCLogger.getLogger(null);

		if (logger == null) {
			return;
		}

		logger.logInfo(null, "", data);
	}

	/**
	 * Check whether the given appender is attached to this logger or not
	 * 
	 * @param appender
	 *            The appender to check for
	 * @return true if the given appender is attached to this logger. Otherwise,
	 *         false
	 */
	public synchronized boolean isAttached(Appender appender) {
		if (appender == null || mAai == null) {
			return false;
		} else {
			return mAai.isAttached(appender);
		}
	}

	/**
	 * Determine whether the DEBUG level is enabled or not. This method can be
	 * used to skip expensive loggings to improve the performance.
	 * 
	 * @return true if the DEBUG level is enabled. Otherwise, false.
	 */
	public boolean isDebugEnabled() {
		// Levels are compared numerically. With no level set the effective level is DEBUG, so
		// every level down to DEBUG is enabled. For example, with the level set to ERROR (4000),
		// INFO (3000) is disabled and FATAL (5000) is enabled.
		if (Level.DEBUG_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			return true;
		}

		return false;
	}

	/**
	 * Determine whether the given level is enabled or not.
	 * 
	 * @param level
	 *            The level to check for
	 * @return true if the given level is enabled. Otherwise, false.
	 * @see {@link #log(Level, String, Object)},
	 */
	public boolean isEnabledFor(Level level) {
		// A null level throws NullPointerException here.
		if (level.isGreaterOrEqual(getEffectiveLevel())) {
			return true;
		}

		return false;
	}

	/**
	 * Determine whether the ERROR level is enabled or not. This method can be
	 * used to skip expensive loggings to improve the performance.
	 * 
	 * @return true if the ERROR level is enabled. Otherwise, false.
	 */
	public boolean isErrorEnabled() {
		if (Level.ERROR_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			return true;
		}

		return false;
	}

	/**
	 * Determine whether the FATAL level is enabled or not. This method can be
	 * used to skip expensive loggings to improve the performance.
	 * 
	 * @return true if the FATAL level is enabled. Otherwise, false.
	 */
	public boolean isFatalEnabled() {
		if (Level.FATAL_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			return true;
		}

		return false;
	}

	/**
	 * Determine whether the INFO level is enabled or not. This method can be
	 * used to skip expensive loggings to improve the performance.
	 * 
	 * @return true if the INFO level is enabled. Otherwise, false.
	 */
	public boolean isInfoEnabled() {
		if (Level.INFO_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			return true;
		}

		return false;
	}

	/**
	 * Remove all attached Appenders.
	 */
	public synchronized void removeAllAppenders() {
		if (mAai != null) {
			mAai.removeAllAppenders();
			// Setting mAai to null after removing the appenders lets addAppender create a fresh
			// container next time.
			mAai = null;
		}
	}

	/**
	 * Remove the given Appender from this logger
	 * 
	 * @param appender
	 *            The Appender to remove from this logger
	 */
	public synchronized void removeAppender(Appender appender) {
		if (appender == null || mAai == null) {
			return;
		}

		mAai.removeAppender(appender);
	}

	/**
	 * Remove the given Appender from this logger
	 * 
	 * @param name
	 *            Name of the Appender to remove
	 */
	public synchronized void removeAppender(String name) {
		if (name == null || mAai == null) {
			return;
		}

		mAai.removeAppender(name);
	}

	/**
	 * Set the level of this logger
	 * 
	 * @param level
	 *            Level to set to this logger
	 */
	public void setLevel(Level level) {
		this.mLevel = level;
	}

	/**
	 * Pass the event to all attached appenders.
	 * 
	 * @param event
	 */
	protected void callAppenders(LoggingEvent event) {
		int writes = 0;

		// mAai is checked and used under the lock, so a concurrent removeAllAppenders cannot null
		// it in between. The append loop itself is serialized on this logger.
		synchronized (this) {
			if (mAai != null) {
				writes = mAai.appendLoopOnAppenders(event);
			}
		}

		// Zero writes covers both the case of no appender container and the case where the
		// container held nothing that accepted the event, and either one produces a warning.
		if (writes == 0) {
			emitNoAppenderWarning(this);
		}
	}

	/**
	 * Called if we did not find any appenders for a given logger.
	 * 
	 * @param logger
	 *            The logger that can not find any appenders.
	 */
	protected void emitNoAppenderWarning(HMCLogger logger) {
		LogLog
				.warn("Got no appender warning for the logger: "
						+ logger.getName());
	}

	/**
	 * This method creates a new logging event and logs the event without
	 * further checks.
	 * 
	 * @param priority
	 *            Level priority to apply to this log
	 * @param message
	 *            Log message to write to the log device
	 * @param obj
	 *            A list of arguments to fill into the message
	 * @param t
	 *            Exception to log at the end of the message
	 */
	protected void forcedLog(Level priority, String message, Object obj,
			Throwable t) {
		// No level check happens here. Every caller must filter by level first.
		LoggingEvent le = new LoggingEvent(this, priority, message, obj, t);

		callAppenders(le);
	}

	/**
	 * Returns the assigned Level, if not null, otherwise returns the DEBUG
	 * level.
	 * 
	 * @see {@link Level}
	 * 
	 * @return the effective Level for this logger instance
	 */
	protected Level getEffectiveLevel() {
		if (mLevel != null) {
			return mLevel;
		}

		return Level.DEBUG_LEVEL;
	}

	// ///////////////////////////////////////////////////////////
	//
	// Protected class methods
	//
	// ///////////////////////////////////////////////////////////

	protected static synchronized HMCLogger getLogger(String category) {
		// A null category means the current context's category. Only the null case is resolved; an
		// unknown non-null name is still passed to initLog.
		if (category == null) {
			LoggingContext context = LoggingContext.getCurrentLoggingContext();
			
			//In a logging context, use its category; otherwise the CIMServer logger
			if (context != null) {
				category = context.getCategoryName();
			}
			else {
				category = CATEGORY_UNKNOWN;
			}
		}
		
		HMCLogger logger = (HMCLogger) sLoggers.get(category);

		// Creation happens inside this synchronized method, so concurrent callers through
		// getLogger get a single cached instance per category.
		if ( logger == null )
			logger = initLog(category);

		return logger;
	}

	// ///////////////////////////////////////////////////////////
	//
	// Instance logging methods
	//
	// ///////////////////////////////////////////////////////////

	private void logDebug(String message, Object argList) {
		if (Level.DEBUG_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.DEBUG_LEVEL, message, argList, null);
		}
	}

	private void logDebug(String message, Object argList, Throwable t) {
		if (Level.DEBUG_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.DEBUG_LEVEL, message, argList, t);
		}
	}

	private void logError(String format, Object argList) {
		if (Level.ERROR_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.ERROR_LEVEL, format, argList, null);
		}
	}

	private void logError(String format, Object argList, Throwable t) {
		if (Level.ERROR_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.ERROR_LEVEL, format, argList, t);
		}
	}

	private void logFatal(String message, Object argList) {
		if (Level.FATAL_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.FATAL_LEVEL, message, argList, null);
		}
	}

	private void logFatal(String message, Object argList, Throwable t) {
		if (Level.FATAL_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.FATAL_LEVEL, message, argList, t);
		}
	}

	private void logInfo(String message, Object argList) {
		if (Level.INFO_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.INFO_LEVEL, message, argList, null);
		}
	}

	private void logInfo(String format, Object argList, Throwable t) {
		if (Level.INFO_LEVEL.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(Level.INFO_LEVEL, format, argList, t);
		}
	}

	protected void log(Level level, String message, Object argList) {
		if (level.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(level, message, argList, null);
		}
	}

	protected void log(Level level, String format, Object argList, Throwable t) {
		if (level.isGreaterOrEqual(getEffectiveLevel())) {
			forcedLog(level, format, argList, t);
		}
	}
}
