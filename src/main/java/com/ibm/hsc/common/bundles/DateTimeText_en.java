/*
 * Carries the English-locale text for the HMC date and time task, covering prompts, outcome
 * messages, UTC and local clock labels and NTP client service messages. For an English locale,
 * ResourceBundle.getBundle returns this class, and only keys absent here would fall back to the
 * base bundle.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The Common DateTimeText_en resource bundle class.
 */
public class DateTimeText_en extends ListResourceBundle {
	/**
	 * Matches the name returned by getName and carries the _en suffix that ties this class to the
	 * English locale.
	 */
	public static final String myName = "com.ibm.hsc.common.bundles.DateTimeText_en";

	/**
	 * Each key constant's value is its own name, and the set of keys is identical to the base
	 * bundle's, so one constant works against either class.
	 */
	public static final String TASK_DESCRIPTION = "TASK_DESCRIPTION";
	public static final String NOT_INIT = "NOT_INIT";
	public static final String INTRO_TEXT = "INTRO_TEXT";
	public static final String DATETIME_WAS_CHANGED =
		"DATETIME_WAS_CHANGED";
	public static final String DATETIME_WAS_NOT_CHANGED =
		"DATETIME_WAS_NOT_CHANGED";
	public static final String UTC_CLOCK = "UTC_CLOCK";
	public static final String LOCAL_CLOCK = "LOCAL_CLOCK";
	public static final String DATE_TIME_NAME = "DATE_TIME_NAME";
	public static final String DATE_TIME_CAPTION = "DATE_TIME_CAPTION";
	public static final String NTP_ENABLED_MSG = "NTP_ENABLED_MSG";
	public static final String NTP_DISABLED_MSG = "NTP_DISABLED_MSG";
	public static final String ENABLE_NTP_QUESTION = "ENABLE_NTP_QUESTION";
	public static final String DISABLE_NTP_QUESTION = "DISABLE_NTP_QUESTION";
	public static final String REMOVE_TIMESERVER_QUESTION =
		"REMOVE_TIMESERVER_QUESTION";
	public static final String NTP_ENABLE_OK = "NTP_ENABLE_OK";
	public static final String NTP_DISABLE_OK = "NTP_DISABLE_OK";
	public static final String NTP_PROTOCOL_NOT_SPECIFIED_MSG =
		"NTP_PROTOCOL_NOT_SPECIFIED_MSG";
	/**
	 * These four keys map to "1", "2", "3" and "4"; for example, a lookup of FOUR returns "4".
	 */
	public static final String ONE = "ONE";
	public static final String TWO = "TWO";
	public static final String THREE = "THREE";
	public static final String FOUR = "FOUR";

	/**
	 * The rows repeat the base bundle word for word, so any text edit must be made in both
	 * classes. INTRO_TEXT carries <html> markup with a <br> line break, and NOT_INIT uses literal
	 * angle brackets.
	 */
	static final Object[][] _contents = {
		{ TASK_DESCRIPTION, "Change HMC Date and Time." },
		{ NOT_INIT, "<not initialized>" },
		{ INTRO_TEXT, "<html>You can change the current HMC date, time and timezone settings for this HMC.<br>Use the interface controls to change these values.</html>" },
		{ DATETIME_WAS_CHANGED, "The HMC date/time setting has been successfully changed." },
		{ DATETIME_WAS_NOT_CHANGED, "The HMC date/time setting was not changed." },
		{ UTC_CLOCK, "UTC" },
		{ LOCAL_CLOCK, "Local" },
		{ DATE_TIME_NAME, "Change Date and Time" },
		{ DATE_TIME_CAPTION, "Change the date and time for the HMC" },
		{ NTP_ENABLED_MSG, "The Network Time Protocol service is currently enabled on this HMC" },
		{ NTP_DISABLED_MSG, "The Network Time Protocol service is currently disabled on this HMC" },
		{ ENABLE_NTP_QUESTION, "Are you sure you want to enable the NTP client service on this HMC?" },
		{ DISABLE_NTP_QUESTION, "Are you sure you want to stop and disable the NTP client service on this HMC?" },
		{ REMOVE_TIMESERVER_QUESTION, "Are you sure you want remove the selected NTP time server from the configuration?" },
		{ NTP_ENABLE_OK, "The NTP client service was successfully enabled on this HMC" },
		{ NTP_DISABLE_OK, "The NTP client service was successfully stopped and disabled on this HMC" },
		{ NTP_PROTOCOL_NOT_SPECIFIED_MSG, "not specified" },
		{ ONE, "1" },
		{ TWO, "2" },
		{ THREE, "3" },
		{ FOUR, "4" },

	};

	private static ResourceBundle _myResourceBundle = null;

	/**
	 * Hands back the static array itself, which is shared by every instance of this class.
	 */
	public Object[][] getContents() {
		return _contents;
	}

	public static String getName() {
		return "com.ibm.hsc.common.bundles.DateTimeText_en";
	}
}
