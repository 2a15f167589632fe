package com.ibm.hmc.logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Orders log severities by an integer, where a higher number means more severe. A logger with
 * level L emits events whose level is at least L.
 */
public class Level implements Serializable {

	// ///////////////////////////////////////////////////////////
	//
	// Public class constants
	//
	// ///////////////////////////////////////////////////////////

	public static final int OFF_INT = Integer.MAX_VALUE;

	public static final int FATAL_INT = 5000;

	public static final int ERROR_INT = 4000;

	public static final int INFO_INT = 3000;

	public static final int DEBUG_INT = 2000;

	/**
	 * ALL and OFF sit at the ends of the int range, so every real level compares above ALL and
	 * below OFF.
	 */
	public static final int ALL_INT = Integer.MIN_VALUE;

	public static final String OFF_STR = "OFF";

	public static final String FATAL_STR = "FATAL";

	public static final String ERROR_STR = "ERROR";

	public static final String INFO_STR = "INFO";

	public static final String DEBUG_STR = "DEBUG";

	public static final String ALL_STR = "ALL";

	/**
	 * Each Level also carries a syslog severity number. ALL shares DEBUG's 7, and OFF shares
	 * FATAL's 0.
	 */
	public static final Level OFF_LEVEL = new Level(OFF_INT, OFF_STR, 0);

	public static final Level FATAL_LEVEL = new Level(FATAL_INT, FATAL_STR, 0);

	public static final Level ERROR_LEVEL = new Level(ERROR_INT, ERROR_STR, 3);

	public static final Level INFO_LEVEL = new Level(INFO_INT, INFO_STR, 6);

	public static final Level DEBUG_LEVEL = new Level(DEBUG_INT, DEBUG_STR, 7);

	public static final Level ALL_LEVEL = new Level(ALL_INT, ALL_STR, 7);

	// ///////////////////////////////////////////////////////////
	//
	// Private instance variables
	//
	// ///////////////////////////////////////////////////////////

	// Serializable. This transient field is read/written by private
	// read/write methods.
	private transient int mLevel;

	private transient String mLevelStr;

	private transient int mSyslogEquivalent;

	// ///////////////////////////////////////////////////////////
	//
	// Protected instantiation
	//
	// ///////////////////////////////////////////////////////////

	/**
	 * Instantiate a level object with the DEBUG level values
	 */
	protected Level() {
		mLevel = DEBUG_INT;
		mLevelStr = DEBUG_STR;
		mSyslogEquivalent = 7;
	}

	/**
	 * Instantiate a level object based on a numeric value and the display name
	 * 
	 * @param level
	 *            A numeric value represents the level
	 * @param levelStr
	 *            A string represents the level
	 * @param syslogEquiv
	 *            The equivalent syslog level
	 */
	protected Level(int level, String levelStr, int syslogEquiv) {
		this.mLevel = level;
		this.mLevelStr = levelStr;
		this.mSyslogEquivalent = syslogEquiv;
	}

	// ///////////////////////////////////////////////////////////
	//
	// Overridden methods of Object
	//
	// ///////////////////////////////////////////////////////////

	public boolean equals(Object o) {

		if (o instanceof Level) {
			Level r = (Level) o;
			// Equality uses only the numeric value, while hashCode uses the name. Two levels with
			// the same number but different names are equal yet can hash differently.
			return this.mLevel == r.mLevel;
		} else {
			return false;
		}
	}

	public int getSyslogEquivalent() {
		return mSyslogEquivalent;
	}

	public int hashCode() {
		return mLevelStr.hashCode();
	}

	public boolean isGreaterOrEqual(Level r) {
		return this.mLevel >= r.mLevel;
	}

	public static Level toLevel(String logLevelStr) {
		return toLevel(logLevelStr, Level.DEBUG_LEVEL);
	}

	public static Level toLevel(int val) {
		return toLevel(val, Level.DEBUG_LEVEL);
	}

	// ///////////////////////////////////////////////////////////
	//
	// Public Class method
	//
	// ///////////////////////////////////////////////////////////

	/**
	 * Get the string form of this level object
	 * 
	 * @return String representing this level object
	 */
	public final String toString() {
		return mLevelStr;
	}

	/**
	 * Get the numeric form of this level object
	 * 
	 * @return Numeric value representing this level object
	 */
	public final int toInt() {
		return mLevel;
	}

	// ///////////////////////////////////////////////////////////
	//
	// Private Class method
	//
	// ///////////////////////////////////////////////////////////

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// The field order must match writeObject: level, then syslog value, then name.
		ois.defaultReadObject();
		mLevel = ois.readInt();
		mSyslogEquivalent = ois.readInt();
		mLevelStr = ois.readUTF();

		if (mLevelStr == null) {
			mLevelStr = "";
		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException,
			ClassNotFoundException {
		oos.defaultWriteObject();
		oos.writeInt(mLevel);
		oos.writeInt(mSyslogEquivalent);
		// writeUTF throws on a null name before the guard below is reached.
		oos.writeUTF(mLevelStr);

		if (mLevelStr == null) {
			mLevelStr = "";
		}
	}

	protected static Level toLevel(int val, Level defaultLevel) {

		switch (val) {
		case ALL_INT:
			return ALL_LEVEL;

		case DEBUG_INT:
			return Level.DEBUG_LEVEL;

		case INFO_INT:
			return Level.INFO_LEVEL;

		case ERROR_INT:
			return Level.ERROR_LEVEL;

		case FATAL_INT:
			return Level.FATAL_LEVEL;

		case OFF_INT:
			return Level.OFF_LEVEL;

		// An unknown number maps to defaultLevel, which is DEBUG in the one-argument form.
		default:
			return defaultLevel;
		}
	}

	protected static Level toLevel(String logLevelStr, Level defaultLevel) {

		if (logLevelStr == null) {
			return defaultLevel;
		}

		// Matching is case-sensitive, so "info" falls through to defaultLevel.
		if (logLevelStr.equals(ALL_STR)) {
			return Level.ALL_LEVEL;
		}

		if (logLevelStr.equals(DEBUG_STR)) {
			return Level.DEBUG_LEVEL;
		}

		if (logLevelStr.equals(INFO_STR)) {
			return Level.INFO_LEVEL;
		}

		if (logLevelStr.equals(ERROR_STR)) {
			return Level.ERROR_LEVEL;
		}

		if (logLevelStr.equals(FATAL_STR)) {
			return Level.FATAL_LEVEL;
		}

		if (logLevelStr.equals(OFF_STR)) {
			return Level.OFF_LEVEL;
		}

		return defaultLevel;
	}
}
