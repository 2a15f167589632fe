package com.ibm.hmc.logger;

/**
 * Turns a logging event into the text an appender writes.
 */
public abstract class Layout {

	/** The line separator of this platform, ending every formatted event. */
	public static final String LINE_SEP = System.getProperty("line.separator");

	/**
	 * @return the text of the event, ending with LINE_SEP
	 */
	public abstract String format(LoggingEvent event);

	/**
	 * @return text written before the first event of a file, or null
	 */
	public String getHeader() {
		return null;
	}

	/**
	 * @return text written when the appender closes, or null
	 */
	public String getFooter() {
		return null;
	}

	/**
	 * @return true if format leaves out the event's throwable, so the appender writes it itself
	 */
	public abstract boolean ignoresThrowable();
}
