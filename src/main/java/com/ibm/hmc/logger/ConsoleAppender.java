package com.ibm.hmc.logger;

import java.io.OutputStreamWriter;

/**
 * Writes events to standard output. The loggers fall back to it when their log file cannot be
 * opened.
 */
public class ConsoleAppender extends WriterAppender {

	public ConsoleAppender(Layout layout) {
		super(layout, new OutputStreamWriter(System.out));
	}

	/**
	 * Standard output stays open: only the appender is closed.
	 */
	protected void closeWriter() {
		if (mWriter != null) {
			mWriter.flush();
			mWriter = null;
		}
	}
}
