package com.ibm.hmc.logger;

import com.ibm.hsc.common.util.HscThreadPrintStream;

import java.util.Date;

/**
 * HMCStandardLayout writes the thread header, the trace mask and the message
 * on one line, followed by the throwable stack unless throwables are ignored.
 */
public class HMCStandardLayout extends Layout {

	// ////////////////////////////////////////////////////////////
	//
	// Private class constants
	//
	// ////////////////////////////////////////////////////////////

	private static final String SPACE = " ";

	// The seperator of trace mask, message and exception
	private static final String FIELD_SEPERATOR = " :: ";

	// ////////////////////////////////////////////////////////////
	//
	// Private instance variables
	//
	// ////////////////////////////////////////////////////////////

	// The flag to indicate whether to ignore a throwable or not
	private boolean mIgnoreThrowable;

	// The name of the layout
	private String mCategory;

	// ////////////////////////////////////////////////////////////
	//
	// Public instantiation
	//
	// ////////////////////////////////////////////////////////////

	/**
	 * Default constructor which creates a layout with no name and with the
	 * ignoreThrowable flag set to true.
	 */
	public HMCStandardLayout() {
		// The two-argument constructor defaults ignoreThrowable to true, but HMCLoggerManager
		// turns it off on the layouts it creates.
		this(null, true);
	}

	/**
	 * Constructor of this layout
	 * 
	 * @param categoryName
	 * @param ignoreThrowable
	 */
	public HMCStandardLayout(String categoryName, boolean ignoreThrowable) {
		mCategory = categoryName;
		mIgnoreThrowable = ignoreThrowable;
	}

	/**
	 * @see com.ibm.hmc.logger.Layout#format(LoggingEvent)
	 */
	public String format(LoggingEvent event) {
		Date d = new Date(event.getTimeStamp());
		// The line starts with the thread header from HscThreadPrintStream, so the layout writes
		// no date itself. The Date d built above is never used.
		StringBuffer sb = HscThreadPrintStream.getHeader();

		//Append the trace mask
		String instName = event.getTraceMask();
		// The separator is written even when there is no trace mask, so the message always sits
		// after the first " :: ".
		if (instName != null) {
			sb.append(instName).append(FIELD_SEPERATOR);
		} else {
			sb.append(FIELD_SEPERATOR);
		}

		// Append the message
		sb.append(event.getRenderedMessage());

		// Print the exception stack (if any)
		if (!mIgnoreThrowable) {
			String[] exceptionMsgs = event.getThrowableStringRep();
			int size = 0;
			if (exceptionMsgs != null) {
				size = exceptionMsgs.length;
				// When there are stack lines, the separator follows the message directly and each
				// stack line ends with LINE_SEP. Otherwise the message line is just terminated.
				if (size > 0) {
					sb.append(FIELD_SEPERATOR);
				} else {
					sb.append(LINE_SEP);
				}
			} else {
				sb.append(LINE_SEP);
			}

			for (int i = 0; i < size; i++) {
				sb.append(exceptionMsgs[i]).append(LINE_SEP);
			}
		} else {
			sb.append(LINE_SEP);
		}

		return sb.toString();
	}

	/**
	 * @see com.ibm.hmc.logger.Layout#getFooter()
	 */
	public String getFooter() {
		return null;
	}

	/**
	 * @see com.ibm.hmc.logger.Layout#getHeader()
	 */
	public String getHeader() {
		return null;
	}

	public String getName() {
		return mCategory;
	}

	/**
	 * @see com.ibm.hmc.logger.Layout#ignoresThrowable()
	 */
	public boolean ignoresThrowable() {
		return mIgnoreThrowable;
	}

	/**
	 * Passing null throws NullPointerException when it is unboxed.
	 */
	public void setIgnoreThrowable(Boolean ignoreThrowable) {
		mIgnoreThrowable = ignoreThrowable;
	}

	public void setName(String categoryName) {
		mCategory = categoryName;
	}

}
