package com.ibm.hmc.logger;

import com.ibm.hwmca.fw.util.Trace;

/**
 * 
 * Outputs Log events to the CCFW Trace using the event's trace mask and
 * its rendered message.
 * 
 */
public class CCFWTraceAppender implements Appender {
	private String mName;

	/**
	 * Creates an unnamed CCFWTraceAppender
	 */
	public CCFWTraceAppender() {
		this(null);
	}

	/**
	 * Creates a CCFWTraceAppender with the given name
	 * 
	 * @param name
	 *            the name of the appender
	 */
	public CCFWTraceAppender(String name) {
		mName = name;
	}

	/**
	 * @see Appender#close()
	 */
	@Override
	public void close() {
	}

	/**
	 * @see Appender#doAppend(LoggingEvent)
	 */
	@Override
	public void doAppend(LoggingEvent event) {
		// Null events are ignored instead of being traced.
		if (event == null) {
			return;
		}

		String msg = event.getRenderedMessage();
		// The message goes out already rendered; no Layout is applied, which is why getLayout
		// returns null and requiresLayout returns false.
		Trace.trace(event.getTraceMask(), msg);
	}

	/**
	 * @see Appender#getLayout()
	 */
	@Override
	public Layout getLayout() {
		return null;
	}

	/**
	 * @see Appender#getName()
	 */
	@Override
	public String getName() {
		return mName;
	}

	/**
	 * @see Appender#setLayout(Layout)
	 */
	@Override
	public void setLayout(Layout layout) {
	}

	/**
	 * @see Appender#setName(String)
	 */
	@Override
	public void setName(String name) {
		mName = name;
	}

	/**
	 * @see Appender#requiresLayout()
	 */
	@Override
	public boolean requiresLayout() {
		return false;
	}
}
