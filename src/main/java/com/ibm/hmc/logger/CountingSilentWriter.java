/*
 * Wraps a Writer, keeping a running character count and sending write IOExceptions to the error
 * handler instead of throwing them.
 */
package com.ibm.hmc.logger;

import java.io.IOException;
import java.io.Writer;

public class CountingSilentWriter extends SilentWriter {

	protected long mCount;

	public CountingSilentWriter(Writer writer, ErrorHandler errorHandler) {
		super(writer, errorHandler);
	}

	public long getCount() {
		return mCount;
	}

	public void setCount(long count) {
		mCount = count;
	}

	@Override
	public void write(String string) {
		try {
			out.write(string);
			// The count grows by string characters, not bytes, and only after a successful write.
			mCount += string.length();
		} catch (IOException e) {
			mErrorHandler.error("Write failure.", e, 1);
		}
	}
}
