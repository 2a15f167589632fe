package com.ibm.hmc.logger;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A writer that never throws: write and flush failures go to the ErrorHandler.
 */
public class SilentWriter extends FilterWriter {

	protected ErrorHandler mErrorHandler;

	public SilentWriter(Writer writer, ErrorHandler errorHandler) {
		super(writer);
		mErrorHandler = errorHandler;
	}

	public void write(String string) {
		try {
			out.write(string);
		} catch (IOException e) {
			mErrorHandler.error("Write failure.", e, 1);
		}
	}

	public void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			mErrorHandler.error("Flush failure.", e, 2);
		}
	}

	public void close() {
		try {
			out.close();
		} catch (IOException e) {
			mErrorHandler.error("Close failure.", e, 3);
		}
	}
}
